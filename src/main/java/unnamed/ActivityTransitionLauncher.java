/*
 * The tapped view is handed to AnimationLoader before the start, so the new screen can read it
 * when it begins. The scale-up options grow the window from the view's own bounds: offset 0,0 and
 * the view's full width and height.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

/**
 * Opens a screen that grows out of the view the user tapped; a screen that plays an entrance
 * animation with {@link AnimationLoader} starts it from that view.
 */
public class ActivityTransitionLauncher {

    public static void launch(Activity activity, Intent intent, View from) {
        AnimationLoader.instance().setPendingItem(from);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(from,
                0, 0, from.getWidth(), from.getHeight());
        ContextCompat.startActivity(activity, intent, options.toBundle());
    }
}
