/*
 * Runnable that passes the forwarder's wrapped ad to the forwarder's listener as a collapse event,
 * but only when that listener handles view ad events.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Tells a view ad listener that the ad collapsed.
 */
class AdCollapsedNotifier implements Runnable {

    final MediationAdapterWrapper.Forwarder forwarder;

    AdCollapsedNotifier(MediationAdapterWrapper.Forwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        // Any other listener type is skipped silently, so running this for a plain ad listener
        // does nothing.
        if (forwarder.listener instanceof MaxAdViewAdListener) {
            ((MaxAdViewAdListener) forwarder.listener).onAdCollapsed(forwarder.wrapper.ad);
        }
    }
}
