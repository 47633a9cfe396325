// Stand-in for AppLovin MAX's MaxInterstitialAd (not served here): no ad ever loads; loadAd()
// ends in the listener's onAdLoadFailed with a no-fill MaxError, posted on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.NoFillError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity is ignored here, because nothing is ever shown.
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new NoFillError());
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing has loaded, so there is nothing to show. */
    public void showAd() {
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
