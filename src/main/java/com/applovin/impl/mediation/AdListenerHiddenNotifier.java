/*
 * Packages one onAdHidden notification as a Runnable, so the call to the inner listener can be
 * handed to any thread or queue that runs it later.
 */
package com.applovin.impl.mediation;

import unnamed.MediationAd;

class AdListenerHiddenNotifier
        implements Runnable {
    final AdListenerWrapper listener;
    final MediationAd ad;

    AdListenerHiddenNotifier(AdListenerWrapper listener, MediationAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        // Calls the wrapped listener directly with the ad captured at construction.
        this.listener.listener.onAdHidden(this.ad);
    }
}
