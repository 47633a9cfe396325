/*
 * Runnable that passes a reward for the holder's ad to the owner's listener when that listener
 * handles rewarded callbacks.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class UserRewardedNotifier
        implements Runnable {
    final AdHolder.Callbacks owner;
    final MaxReward reward;

    UserRewardedNotifier(AdHolder.Callbacks owner, MaxReward reward) {
        this.owner = owner;
        this.reward = reward;
    }

    @Override
    public void run() {
        // With any other listener type the reward is dropped and no callback is made.
        if ((this.owner.listener instanceof MaxRewardedAdListener)) {
            ((MaxRewardedAdListener) this.owner.listener).onUserRewarded(this.owner.holder.ad, this.reward);
        }
    }
}
