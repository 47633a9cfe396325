/*
 * Screens add and remove themselves. Every method locks the class, so calls from any thread see
 * one consistent list. finishAll walks from newest to oldest and skips screens already finishing.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the app that are alive, oldest first.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every screen still alive, newest first.
     */
    public static synchronized void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once because finish() only starts the teardown. Later remove calls for these
        // screens then find nothing and change nothing.
        activities.clear();
    }
}
