/*
 * Runnable that reports a hidden ad to the callback's listener, passing its holder's ad.
 */
package com.applovin.impl.mediation;

class HiddenNotifier implements Runnable {

    final AdListenerHolder.Callback callback;

    HiddenNotifier(AdListenerHolder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onAdHidden(callback.holder.ad);
    }
}
