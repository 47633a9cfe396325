/*
 * Sets the given context on the presenter; run it before the presenter reads its context.
 */
package unnamed;

import android.content.Context;

/**
 * Writes the SafeBoxSortPresenter's Context field directly, so the field must stay visible in this package.
 */
public final class SafeBoxSortInjector {
    public static void inject(SafeBoxSortPresenter instance, Context context) {
        instance.context = context;
    }
}
