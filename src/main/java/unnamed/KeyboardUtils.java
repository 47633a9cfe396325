/*
 * showKeyboard and hideKeyboard do the work; showSoftKeyboard and hideSoftKeyboard only forward to
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Focuses the view and shows the keyboard for it once the view is laid out.
     */
    public static void showKeyboard(final View view) {
        view.requestFocus();
        // Posted to the view's queue so the request runs after the focus change and layout have
        // been handled.
        view.post(() -> {
            InputMethodManager manager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // A missing service is skipped rather than failing.
            if (manager != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void showSoftKeyboard(View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token that the manager needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }
}
