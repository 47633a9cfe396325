/*
 * Runnable that reports a click to the callback's listener, passing the ad held by its holder.
 */
package com.applovin.impl.mediation;

class ClickedNotifier implements Runnable {

    final AdListenerHolder.Callback callback;

    ClickedNotifier(AdListenerHolder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onAdClicked(callback.holder.ad);
    }
}
