/*
 * Gives FileDecryptPresenter its Context and Activity by writing its fields in place. Each call
 * sets one field independently, so the two calls may come in either order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Writes the FileDecryptPresenter's fields directly, so they must stay visible in this package.
 */
public final class FileDecryptInjector {
    public static void injectContext(FileDecryptPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectActivity(FileDecryptPresenter instance, Activity activity) {
        instance.activity = activity;
    }
}
