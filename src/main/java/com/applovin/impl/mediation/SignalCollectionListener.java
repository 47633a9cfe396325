/*
 * Bridges an adapter's signal-collection callbacks to a SignalResult.Callback: each outcome is
 * wrapped with the spec and AdHolder given at construction, so every delivered result carries the
 * spec and request it came from.
 */
package com.applovin.impl.mediation;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;

import unnamed.SignalResult;
import unnamed.SignalSpec;

class SignalCollectionListener
        implements MaxSignalCollectionListener {
    final MediationServiceImpl service;
    final SignalResult.Callback callback;
    final SignalSpec spec;
    final AdHolder request;

    SignalCollectionListener(MediationServiceImpl service, SignalResult.Callback callback,
                             SignalSpec spec, AdHolder request) {
        this.service = service;
        this.callback = callback;
        this.spec = spec;
        this.request = request;
    }

    @Override
    public void onSignalCollected(String signal) {
        this.callback.ResponseListener(SignalResult.success(this.spec, this.request, signal));
    }

    @Override
    public void onSignalCollectionFailed(String errorMessage) {
        // On failure the service is told first, and only then does the callback get a failure
        // result with the same error message.
        this.service.handleSignalCollectionFailed(errorMessage, this.spec);
        this.callback.ResponseListener(SignalResult.failure(this.spec, this.request, errorMessage));
    }
}
