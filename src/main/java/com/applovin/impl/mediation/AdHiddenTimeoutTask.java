/*
 * Runnable scheduled by AdHiddenNotifier2.scheduleTimeout; when it runs it logs through the
 * manager's logger and passes its stored ad to the manager's callback.
 */
package com.applovin.impl.mediation;

import unnamed.MediationAd;

class AdHiddenTimeoutTask implements Runnable {

    final AdHiddenNotifier2 manager;
    final MediationAd ad;

    AdHiddenTimeoutTask(AdHiddenNotifier2 manager, MediationAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public void run() {
        manager.logger.d("AdHiddenCallbackTimeoutManager", "Timing out...");
        manager.callback.onTimeout(ad);
    }
}
