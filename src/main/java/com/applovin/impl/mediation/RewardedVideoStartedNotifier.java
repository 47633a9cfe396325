/*
 * Runnable that reports the start of a rewarded video for the holder's ad to the owner's listener.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxRewardedAdListener;

class RewardedVideoStartedNotifier implements Runnable {
    final AdHolder.Callbacks owner;
    
    RewardedVideoStartedNotifier(AdHolder.Callbacks owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // With a listener that is not a MaxRewardedAdListener, the run makes no call at all.
        if (owner.listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) owner.listener).onRewardedVideoStarted(owner.holder.ad);
        }
    }
}
