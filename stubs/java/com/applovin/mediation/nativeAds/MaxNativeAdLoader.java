// Stand-in for AppLovin MAX's MaxNativeAdLoader (not served here): no ad ever loads; loadAd()
// ends in the listener's onNativeAdLoadFailed with a no-fill MaxError, posted on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFillError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener nativeAdListener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * The view passed in is never filled here, and onNativeAdLoaded is never called.
     */
    public void loadAd(MaxNativeAdView nativeAdView) {
        handler.post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new NoFillError());
            }
        });
    }

    /** No ad is ever handed out, so there is nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
