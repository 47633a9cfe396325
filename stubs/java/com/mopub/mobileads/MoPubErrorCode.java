// Stand-in for the MoPub SDK's MoPubErrorCode (not served here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
