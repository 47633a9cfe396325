/*
 * Assigns the given Context to the presenter's field, replacing any earlier value, with no check
 * for null.
 */
package unnamed;

import android.content.Context;

/**
 * Writes the PayOrderPresenter's Context field directly, so the field must stay visible in this package.
 */
public final class PayOrderInjector {
    public static void inject(PayOrderPresenter instance, Context context) {
        instance.context = context;
    }
}
