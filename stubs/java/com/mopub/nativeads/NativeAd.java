// Stand-in for the MoPub SDK's NativeAd (not served here): a loaded native ad. None ever loads
// here, so none is ever made.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private MoPubNativeEventListener eventListener;

    private NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }
}
