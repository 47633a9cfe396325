/*
 * Every public method passes its message to one of two private helpers, toast or snackbar. The
 * methods differ only in where the context comes from, the duration, and whether a string resource
 * is looked up first. Overloads without an activity use App.getAppContext() and make a toast.
 * Overloads with an activity and a view make a snackbar, including those named showToast,
 * showErrorDialog or showDialog. Only showLongToast and showLongSnackbar use the long duration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zalvatra.anzenbokusu.App;

/**
 * Short messages: a message alone is shown as a toast, a message with a screen and one of its
 * views as a snackbar at that view.
 */
public class DialogUtils2 {

    private static void toast(Context context, CharSequence message, int duration) {
        // The application context is used so that a toast shown later from the posted runnable
        // holds no reference to a screen.
        final Context appContext = context.getApplicationContext();
        // A toast needs a looper thread; messages from worker threads are shown on the main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            // Because the toast is posted to the main looper, it appears after the caller returns,
            // not during the call.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, duration).show());
        }
    }

    /**
     * Snackbar.make searches upward from the anchor for a CoordinatorLayout or the content frame
     * to attach to.
     */
    private static void snackbar(Activity activity, View view, String message, int duration) {
        // Without a view the snackbar goes to the bottom of the screen's content.
        View anchor = view != null ? view : activity.findViewById(android.R.id.content);
        Snackbar.make(anchor, message, duration).show();
    }

    // Toasts

    public static void show(String message) {
        // A short toast on the application context, so no screen is needed.
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * toast reduces the given context to its application context, so any screen's context may be
     * passed.
     */
    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id before any toast is made, and
     * the lookup runs on the calling thread.
     */
    public static void showToast(int resId) {
        toast(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * showMessage with one argument is a toast, while showMessage(Activity, View, String) below is
     * a snackbar.
     */
    public static void showMessage(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        toast(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showText(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int resId) {
        toast(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showTip(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showInfo(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showError(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showErrorMessage(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * No dialog appears: it shows a short toast like the methods above.
     */
    public static void showErrorDialog(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showDialog(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String message) {
        toast(App.getAppContext(), message, Toast.LENGTH_LONG);
    }

    // Snackbars

    public static void showSnackbar(Activity activity, View view, String message) {
        // A null view makes the activity required, because the fallback anchor is looked up on it.
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showLongSnackbar(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_LONG);
    }

    public static void showMessage(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showSuccessMessage(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showTip(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showHint(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showNotice(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Same name as the toast methods, but it takes a screen and a view, so this one shows a
     * snackbar.
     */
    public static void showToast(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showInfoToast(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showToastInView(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showError(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showErrorToast(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showErrorInView(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Shows a snackbar, not a dialog, just as showErrorDialog(String) shows a toast.
     */
    public static void showErrorDialog(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showDialog(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Shows a short snackbar at the view; no alert dialog is built.
     */
    public static void showAlert(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Shows the message as a short snackbar only; nothing account-specific happens.
     */
    public static void showAccountDialog(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }

    public static void showMessageDialog(Activity activity, View view, String message) {
        snackbar(activity, view, message, Snackbar.LENGTH_SHORT);
    }
}
