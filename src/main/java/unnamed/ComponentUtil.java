package unnamed;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

/**
 * Leaves a lock screen that was shown over a running screen, so that screen shows again.
 */
public class ComponentUtil {

    /**
     * Closes the lock screen; with closeOthers, every other open password screen closes too.
     */
    public static void unlockScreen(Activity activity, boolean closeOthers) {
        if (closeOthers) {
            EventBus.getDefault().post(new UnlockFinishEvent());
        }
        activity.finish();
    }
}
