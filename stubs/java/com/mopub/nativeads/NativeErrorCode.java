// Stand-in for the MoPub SDK's NativeErrorCode (not served here).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
