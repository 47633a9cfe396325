/*
 * Sets the given context on an AppRecommendPresenter; run it before that presenter reads its
 * context.
 */
package unnamed;

import android.content.Context;

/**
 * Writes the AppRecommendPresenter's Context field directly, so the field must stay visible in this package.
 */
public final class SplashInjector {
    public static void inject(AppRecommendPresenter instance, Context context) {
        instance.context = context;
    }
}
