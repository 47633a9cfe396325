package com.applovin.impl.mediation;

/**
 * Tells the listener that the ad was hidden.
 */
class AdHiddenNotifier implements Runnable {

    final MediationAdapterWrapper.Forwarder forwarder;

    AdHiddenNotifier(MediationAdapterWrapper.Forwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        // There is no type check here, so the listener must be non-null.
        forwarder.listener.onAdHidden(forwarder.wrapper.ad);
    }
}
