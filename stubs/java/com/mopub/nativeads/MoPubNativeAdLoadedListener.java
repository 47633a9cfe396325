// Stand-in for the MoPub SDK's MoPubNativeAdLoadedListener (not served here). No ad loads, so it is never called.
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
