package com.applovin.impl.mediation;

/**
 * Tells the listener that the ad was clicked.
 */
class AdClickedNotifier implements Runnable {

    final MediationAdapterWrapper.Forwarder forwarder;

    AdClickedNotifier(MediationAdapterWrapper.Forwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        // Every MaxAdListener has this callback, so there is no type check; the listener must be
        // non-null.
        forwarder.listener.onAdClicked(forwarder.wrapper.ad);
    }
}
