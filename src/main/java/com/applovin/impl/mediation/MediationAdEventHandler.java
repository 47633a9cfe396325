/*
 * Reports an ad as hidden to the listener in two ways. A timeout scheduled through
 * AdHiddenNotifier2 calls onAdHidden directly. An AdHiddenTracker trigger posts a
 * DelayedCallbackTask to the UI thread after the ad's timeout delay. cancelHiddenTimeout stops
 * both.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

import unnamed.MediationAd;

public class MediationAdEventHandler implements AdHiddenTracker.Callback, AdHiddenNotifier2.TimeoutCallback {

    private final AdHiddenTracker tracker;
    private final AdHiddenNotifier2 timeoutManager;

    final MaxAdListener listener;

    public MediationAdEventHandler(CoreSdk sdk, MaxAdListener listener) {
        this.listener = listener;

        this.tracker = new AdHiddenTracker(sdk);
        this.timeoutManager = new AdHiddenNotifier2(sdk, this);
    }

    public void startHiddenTimeout(MediationAd ad) {
        long timeout = ad.getDelay();
        // A delay of 0 still schedules a timeout that is due at once, while any negative delay
        // skips the timeout.
        if (0 <= timeout) {
            timeoutManager.scheduleTimeout(ad, timeout);
        }
        // Checked separately from the delay, so one ad can get both the timeout and the tracker.
        if (ad.shouldWaitForCallback()) {
            tracker.track(ad, this);
        }
    }

    @Override
    public void onTimeout(MediationAd ad) {
        listener.onAdHidden(ad);
    }

    @Override
    public void onTriggered(MediationAd ad) {
        long delay = ad.getTimeoutDelay();
        AppLovinSdkUtils.runOnUiThreadDelayed(new DelayedCallbackTask(this, ad), delay);
    }

    public void cancelHiddenTimeout(MaxAd ad) {
        timeoutManager.cancelTimeout();
        tracker.stopTracking();
    }
}
