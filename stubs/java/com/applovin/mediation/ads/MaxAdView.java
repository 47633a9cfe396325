// Stand-in for AppLovin MAX's MaxAdView banner (not served here): an empty view; no ad ever
// loads; loadAd() ends in the listener's onAdLoadFailed with a no-fill MaxError, posted on the
// main looper (so a listener set right after loadAd() still hears it).
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.NoFillError;

public class MaxAdView extends RelativeLayout {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new NoFillError());
            }
        });
    }

    public void stopAutoRefresh() {
        // Only sets a flag here; nothing in this stub refreshes or reads it.
        autoRefresh = false;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
