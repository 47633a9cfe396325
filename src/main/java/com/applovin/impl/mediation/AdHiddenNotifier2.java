/*
 * Keeps one timeout handle per instance. scheduleTimeout starts a scheduled AdHiddenTimeoutTask
 * that, once it runs, hands the ad to the callback's onTimeout, and cancelTimeout cancels the
 * stored task and clears the handle.
 */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.ScheduledTask;

import unnamed.MediationAd;

/**
 * Schedules a timeout that reports the ad as hidden to the callback once it fires.
 */
public class AdHiddenNotifier2 {

    private final CoreSdk sdk;
    final Logger logger;
    final TimeoutCallback callback;

    /**
     * Holds only the most recently scheduled task, because each scheduleTimeout call replaces it.
     */
    private ScheduledTask timeoutTask;

    AdHiddenNotifier2(CoreSdk sdk, TimeoutCallback callback) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.callback = callback;
    }

    public void cancelTimeout() {
        logger.d("AdHiddenCallbackTimeoutManager", "Cancelling timeout");
        // Clearing the field means a second call only logs, and a call with nothing scheduled also
        // only logs.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    public void scheduleTimeout(MediationAd ad, long ms) {
        logger.d("AdHiddenCallbackTimeoutManager", "Scheduling in " + ms + "ms...");
        timeoutTask = ScheduledTask.schedule(ms, sdk, new AdHiddenTimeoutTask(this, ad));
    }

    public interface TimeoutCallback {
        void onTimeout(MediationAd ad);
    }
}
