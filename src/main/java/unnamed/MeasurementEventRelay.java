/*
 * Registers its own JoinEventListener with the AppMeasurementSdk during construction and keeps the
 * caller's handler. The static getHandler takes the relay explicitly and returns that handler.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementEventRelay {
    private final MeasurementHost.EventListener handler;
    private final AppMeasurementSdk sdk;

    private final JoinEventListener measurementListener;

    public MeasurementEventRelay(AppMeasurementSdk sdk, MeasurementHost.EventListener listener) {
        // Create listener and register it with Measurement
        super();

        this.handler = listener;
        this.sdk = sdk;
        this.measurementListener = new JoinEventListener(this);
        // Registration comes after every field is assigned, so any callback through the listener
        // finds the handler already set.
        this.sdk.registerOnMeasurementEventListener(this.measurementListener);
    }

    static MeasurementHost.EventListener getHandler(MeasurementEventRelay relay) {
        return relay.handler;
    }
}
