/*
 * Runnable that reports a failed load to the callback's listener, passing the holder's ad and the
 * error saved at construction.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.adapter.MaxAdapterError;

class LoadFailedNotifier implements Runnable {

    final AdListenerHolder.Callback callback;
    final MaxAdapterError error;

    LoadFailedNotifier(AdListenerHolder.Callback callback, MaxAdapterError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.onAdLoadFailed(callback.holder.ad, error);
    }
}
