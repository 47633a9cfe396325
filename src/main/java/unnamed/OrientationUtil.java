/*
 * Static helpers that lock an activity's orientation and toggle full screen, either through
 * decor-view system UI flags or through the window's FLAG_FULLSCREEN.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen orientation and full screen switches of the viewers.
 */
public class OrientationUtil {

    /**
     * Hides the status and navigation bars; a swipe shows them for a moment.
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Activity activity) {
        // Replaces all system UI flags with zero, clearing those set by hideSystemUi.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setPortrait(Activity activity) {
        // A fixed request; the sensor no longer rotates the screen until another orientation is
        // requested.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Landscape without the status bar, as a video plays full screen.
     */
    public static void enterFullscreen(Activity activity) {
        setLandscape(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullscreen(Activity activity) {
        // Always returns to portrait, whatever the orientation was before enterFullscreen, and
        // clears only the window flag, not the decor-view flags.
        setPortrait(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
