/*
 * Runnable that passes the forwarder's wrapped ad to the listener as a completed rewarded video,
 * but only when the listener handles rewarded ad events.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Tells a rewarded ad listener that the rewarded video completed.
 */
class RewardedVideoCompletedNotifier implements Runnable {

    final MediationAdapterWrapper.Forwarder forwarder;

    RewardedVideoCompletedNotifier(MediationAdapterWrapper.Forwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        // Any other listener type is skipped silently, so running this for a non-rewarded listener
        // does nothing.
        if (forwarder.listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) forwarder.listener).onRewardedVideoCompleted(forwarder.wrapper.ad);
        }
    }
}
