/*
 * Built fresh by get, which reads the context and the use count at call time.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.anzenbokusu.App;

/**
 * What start-up needs to know: the application context and whether this is the first start of
 * the app, counted in "app_used_times".
 */
public class InitParams {
    public final Context context;
    public final boolean firstStart;

    private InitParams(Context context, boolean firstStart) {
        this.context = context;
        this.firstStart = firstStart;
    }

    public static InitParams get() {
        // A count of 0, meaning none was stored, and a count of 1 both mean the first start.
        return new InitParams(App.getAppContext(),
                SafeSharedPrefs.getInt2("app_used_times", 0) <= 1);
    }
}
