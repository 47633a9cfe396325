/*
 * Runnable whose run reports the ad held by owner.holder, read at run time rather than at
 * construction, to owner.listener.onAdHidden.
 */
package com.applovin.impl.mediation;

class AdHolderHiddenNotifier
        implements Runnable {
    final AdHolder.Callbacks owner;

    AdHolderHiddenNotifier(AdHolder.Callbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // No once-only guard here; every run calls onAdHidden again.
        this.owner.listener.onAdHidden(this.owner.holder.ad);
    }
}
