package unnamed;

import android.app.Activity;

/**
 * Factory for creating ActivityDialog instances.
 */
public class DialogFactory {
  /**
   * Each call builds a new dialog bound to the given activity.
   */
  public static ActivityDialog create(Activity activity) {
    return new ActivityDialog(activity);
  }
}
