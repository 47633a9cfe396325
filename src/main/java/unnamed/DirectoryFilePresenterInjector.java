/*
 * Gives DirectoryFilePresenter its Context by writing the field in place, with no constructor or
 * setter involved.
 */
package unnamed;

import android.content.Context;

/**
 * Writes the DirectoryFilePresenter's Context field directly, so the field must stay visible in this package.
 */
public final class DirectoryFilePresenterInjector {
    public static void inject(DirectoryFilePresenter instance, Context context) {
        instance.context = context;
    }
}
