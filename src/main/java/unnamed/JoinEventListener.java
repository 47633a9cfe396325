/*
 * Forwards allowed measurement events as a Bundle message through the relay's handler.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

final class JoinEventListener implements AppMeasurementSdk.OnEventListener {

    final MeasurementEventRelay outer;

    public JoinEventListener(MeasurementEventRelay outer) {
        this.outer = outer;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) {
        // Events with no origin, or whose name EventNames.isAllowed rejects, are dropped with
        // nothing sent.
        if (origin == null || !EventNames.isAllowed(name)) {
            return;
        }
        Bundle msg = new Bundle();
        msg.putString("name", name);
        msg.putLong("timestampInMillis", timestamp);
        msg.putBundle("params", bundle);
        // The message carries the name, timestamp and original params under fixed keys, sent with
        // code 3.
        MeasurementEventRelay.getHandler(outer).send(3, msg);
    }
}
