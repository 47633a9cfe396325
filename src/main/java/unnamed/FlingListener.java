/*
 * Callback for a fling gesture's two events and velocities.
 */
package unnamed;

import android.view.MotionEvent;

public interface FlingListener {

    boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY);

}
