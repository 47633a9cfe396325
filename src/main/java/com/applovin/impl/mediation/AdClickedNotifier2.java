/*
 * Runnable that reports a click on the holder's ad to the owner's listener.
 */
package com.applovin.impl.mediation;

class AdClickedNotifier2
        implements Runnable {
    final AdHolder.Callbacks owner;

    AdClickedNotifier2(AdHolder.Callbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onAdClicked(this.owner.holder.ad);
    }
}
