/*
 * Runnable that tells a listener an ad has loaded.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdListener;

import unnamed.MediationAd;

class LoadedNotifier implements Runnable {

    final MediationServiceImpl service;
    final MaxAdListener listener;
    final MediationAd ad;

    LoadedNotifier(MediationServiceImpl service, MaxAdListener listener, MediationAd ad) {
        this.service = service;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run() {
        // The ad is the one passed to the constructor, not one read from a holder as the other
        // notifiers do.
        listener.onAdLoaded(ad);
    }
}
