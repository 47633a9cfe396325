/*
 * Handles the outcome of a native ad request by writing into SafeBoxActivity's fields. A load
 * builds the ad view, attaches an event listener and resets the retry count; a failure posts
 * another request one minute later through a handler kept on the activity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Handler;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import unnamed.Logger;

class SafeBoxNativeAdListener implements MoPubNative.MoPubNativeNetworkListener {
    final SafeBoxActivity activity;

    SafeBoxNativeAdListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeLoad(NativeAd ad) {
        Logger.logInfo("Native ad has loaded.");
        activity.adLoaded = true;
        // The load time is a static field, so it is shared by every instance of the activity.
        SafeBoxActivity.adLoadTime = System.currentTimeMillis();
        AdapterHelper helper = new AdapterHelper(activity, 0, 3);
        ViewBinder viewBinder = (new ViewBinder.Builder(0)).build();
        activity.adView = helper.getAdView(null, null, ad, viewBinder);
        ad.setMoPubNativeEventListener(new SafeBoxNativeAdEventListener(this, ad));
        // Resetting the count here gives each later run of failures a fresh set of retries.
        activity.adRetryCount = 0;
    }

    @Override
    public void onNativeFail(NativeErrorCode code) {
        Logger.logError("Native ad failed to load with error: " + code.toString());
        activity.adLoaded = false;
        ++activity.adRetryCount;
        // Retry up to five times, one minute apart
        if (activity.adRetryCount <= 5) {
            // The handler and runnable are created on the first failure only and reused; the
            // runnable skips the request if the activity is finishing or has no MoPubNative. The
            // sixth consecutive failure posts nothing.
            if (activity.adRetryHandler == null) {
                activity.adRetryHandler = new Handler();
                activity.adRetryRunnable = () -> {
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (activity.moPubNative != null) {
                        activity.moPubNative.makeRequest();
                    }

                };
            }
            activity.adRetryHandler.postDelayed(activity.adRetryRunnable, 60000L);
        }
    }
}
