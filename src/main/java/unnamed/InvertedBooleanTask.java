/*
 * Boolean SingleResultSource fed by the Managers prefs helper. A session counts as active by its
 * state, and each input is negated; a null input fails on unboxing.
 */
package unnamed;

import android.content.Context;

public class InvertedBooleanTask extends SingleResultSource<Boolean> {
    public InvertedBooleanTask(Context context, ManagerConfig config) {
        super(Managers.getInstance(context, config).getPrefsHelper());
    }

    @Override
    boolean isActive(Session session) {
        return session.state.isActive();
    }

    @Override
    boolean invert(Boolean input) {
        return !input;
    }
}
