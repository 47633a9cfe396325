/*
 * Runs a given Runnable so that an Exception thrown inside it is logged through the forwarder's
 * wrapper logger instead of leaving run. The callback name and listener class are used only to
 * build that log message.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAdListener;

/**
 * Runs a listener call and logs any exception it throws.
 */
class ListenerForwardingTask implements Runnable {

    final MediationAdapterWrapper.Forwarder forwarder;
    final Runnable runnable;
    final MaxAdListener listener;
    final String callbackName;

    ListenerForwardingTask(MediationAdapterWrapper.Forwarder forwarder,
                           Runnable runnable,
                           MaxAdListener listener,
                           String callbackName) {
        this.forwarder = forwarder;
        this.runnable = runnable;
        this.listener = listener;
        this.callbackName = callbackName;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            // A null listener is reported as "null" in the message instead of causing a
            // NullPointerException while the failure is logged.
            String listenerName = listener != null ? listener.getClass().getName() : null;
            forwarder.wrapper.logger.e("MediationAdapterWrapper", "Failed to forward call (" + callbackName + ") to " + listenerName, e);
        }
    }
}
