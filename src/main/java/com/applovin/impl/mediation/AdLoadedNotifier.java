/*
 * Runnable that tells the owner's listener that the holder's ad has loaded.
 */
package com.applovin.impl.mediation;

class AdLoadedNotifier
        implements Runnable {
    final AdHolder.Callbacks owner;

    AdLoadedNotifier(AdHolder.Callbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only the run that flips adLoaded from false to true notifies the listener, so later runs
        // do nothing.
        if (this.owner.holder.adLoaded.compareAndSet(false, true)) {
            this.owner.listener.onAdLoaded(this.owner.holder.ad);
        }
    }
}
