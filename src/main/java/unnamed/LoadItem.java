/*
 * Holds the bounds as given; the Rect is shared, not copied.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Where an entrance animation starts: the on-screen bounds of the view tapped to open the screen.
 */
public class LoadItem {
    public final Rect bounds;

    public LoadItem(Rect bounds) {
        this.bounds = bounds;
    }
}
