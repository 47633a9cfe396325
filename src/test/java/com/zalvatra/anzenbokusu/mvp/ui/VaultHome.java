/*
 * The helpers share two kinds of state: Robolectric's static shadows (external storage, dialogs,
 * started activities) and the controllers map. That map ties each activity started by next to its
 * controller, so closed can drive it through pause, stop and destroy; each next needs a matching
 * closed once the activity finishes. Almost every action ends in idle, which mixes real sleeps
 * with runs of the main looper so that results posted from background threads arrive before a test
 * reads the lists. Reading goes through bound view holders, so only rows RecyclerView has laid out
 * are seen.
 */
package com.zalvatra.anzenbokusu.mvp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.Host;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusucal.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

/**
 * What the tests of the vault home do as a user would: reach the unlocked vault, tap the toolbar's
 * menu, the bottom bar and the rows, answer dialogs, and read what the lists show.
 */
public final class VaultHome {

    private VaultHome() {
    }

    /**
     * The vault as the password job leaves it after the first password was set on the number
     * screen and the vault unlocked.
     */
    public static SafeBoxActivity open() throws InterruptedException {
        // Storage and prefs are set before SafeBoxActivity is created, so it starts already
        // unlocked.
        unlock();
        Context context = RuntimeEnvironment.getApplication();
        return (SafeBoxActivity) Host.follow(new Intent(context, SafeBoxActivity.class), 500);
    }

    /** The device's shared storage, and the state the password job leaves. */
    public static void unlock() {
        // A new directory named "external-storage" becomes the external storage directory; hidden
        // and the app resolve their files under it.
        ShadowEnvironment.setExternalStorageDirectory(
                ShadowEnvironment.addExternalDir("external-storage").toPath());
        SafeSharedPrefs.putString("number_password", "1234");
        SafeSharedPrefs.putBoolean("unlock", false);
    }

    /** A file as the hide job leaves it in a box: its encrypted copy on disk and its record. */
    public static File hidden(String boxName, String name) throws Exception {
        VaultRepository repository = VaultRepository.getInstance();
        String account = AppUtils.getStoredCredential();
        // An existing box with that folder name is reused, so two hidden calls for "Trips" share
        // one box; otherwise a box is created at the next sort index.
        SafeBox box = repository.findSafeBoxByFolder(boxName);
        if (box == null) {
            box = new SafeBox(boxName, repository.getNextSortIndex(), account, false);
            repository.saveSafeBox(box);
        }
        File encrypted = new File(Environment.getExternalStorageDirectory(), ".privacy_safe/picture/e-" + name);
        encrypted.getParentFile().mkdirs();
        // Three bytes are written so the file exists on disk; tests check exists() to see whether
        // a permanent delete removed it.
        Files.write(encrypted.toPath(), new byte[]{1, 2, 3});
        FileInfo file = new FileInfo();
        file.setAccount(account);
        file.setFolderName(boxName);
        file.setOriginName(name);
        file.setEncryptName(encrypted.getName());
        file.setEncryptPath(encrypted.getPath());
        file.setType(1);
        repository.saveFileInfo(file);
        // Called after the record is saved, so the box sees its new file.
        repository.refreshSafeBoxCover(box);
        return encrypted;
    }

    /** Lets the main looper and the app's background threads run for a while. */
    public static void idle() throws InterruptedException {
        // Five rounds, each a 40 ms real sleep for other threads and then the looper tasks due
        // within 100 ms: about 200 ms of wall time and 500 ms of looper time in all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the bottom bar's item of the tab. */
    public static void tab(Activity activity, int tabId) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        idle();
    }

    /** The list of the tab on display. */
    public static RecyclerView list(SafeBoxActivity vault) {
        // The first visible fragment's recycler_view is used; with no visible fragment, the
        // activity's own is the fallback.
        for (Fragment fragment : vault.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getView().findViewById(R.id.recycler_view);
        }
        return vault.findViewById(R.id.recycler_view);
    }

    /** Taps an item of the toolbar's menu (or of its overflow). */
    public static void menu(Activity activity, int itemId) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction only returns false for an unknown id, so the missing item is
        // reported here, naming its resource and the activity.
        if (toolbar.getMenu().findItem(itemId) == null) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(itemId)
                    + " on " + activity.getClass().getSimpleName());
        }
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The text field of the search bar the toolbar's search item opened. */
    public static EditText search(Activity activity) {
        View bar = activity.findViewById(R.id.search_view);
        // A GONE or INVISIBLE bar fails at once instead of typing into a hidden field.
        if (bar.getVisibility() != View.VISIBLE) throw new AssertionError("the search is not open");
        return find(bar, EditText.class);
    }

    /**
     * Depth-first, the view itself first; returns the first match or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row views of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        // A position that is not laid out or out of range gives null, so off-screen rows fail
        // here.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The texts of the view with the given id in each row of a list, in order. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Loops over the adapter's count but skips unbound rows and rows without the id, so the
        // result can be shorter than the item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) continue;
            TextView text = holder.itemView.findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Presses a row of a list, holds it until the drag starts and moves it over another row
     * before letting go, as a finger does.
     */
    public static void drag(RecyclerView list, int from, int to) throws InterruptedException {
        View row = row(list, from);
        // The middle of the row in the list's own coordinates, since the row's left and top are
        // relative to its parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A little past the middle of the row it goes over, so that row gives way.
        View target = row(list, to);
        // Example: a target at top 300, height 200, dragged down onto gives 400 + 8 = 408; dragged
        // up onto gives 392.
        float toY = target.getTop() + target.getHeight() / 2f + (to < from ? -8 : 8);
        long time = SystemClock.uptimeMillis();
        // The DOWN comes first, so the long press happens inside a touch the list is already
        // tracking.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        row.performLongClick();
        idle();
        int steps = 10;
        // Ten equal steps; from y = 100 to toY = 392, each moves 29.2 px, the first reaching 129.2
        // and the last 392.
        for (int i = 1; i <= steps; i++) {
            float stepY = y + (toY - y) * i / steps;
            list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, stepY, 0));
            idle();
        }
        // The UP at toY ends the gesture where the last move left it.
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    /**
     * Exact 1080×1920 measure and layout give the views below positions and children without a
     * window.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The dialog in front. */
    public static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AppCompat AlertDialog that is still showing counts; a dismissed or platform
        // dialog fails.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog in front");
        }
        return (AlertDialog) dialog;
    }

    /** Taps a button of the dialog in front (DialogInterface.BUTTON_POSITIVE, ...). */
    public static void button(int which) throws InterruptedException {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * Null-tolerant check that accepts any Dialog type, unlike dialog().
     */
    public static boolean dialog_isShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Confirms the dialog in front with its positive button.
     */
    public static void sure() throws InterruptedException {
        button(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the item of the dialog's list that shows the given text. */
    public static void item(String text) throws InterruptedException {
        ListView list = dialog().getListView();
        // A ListView makes child views only on layout, so the dialog is laid out first; only items
        // that fit in 1920 px become children.
        layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // contentEquals compares the String with the TextView's CharSequence by content;
            // non-TextView children never match.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                // The child index is used as the position, which holds while the list is
                // unscrolled, as it is straight after layout.
                list.performItemClick(child, i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Static, so each entry stays until closed removes it.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Starts the activity the given one asked for, as the system would, and returns it. */
    public static Activity next(Activity from) throws InterruptedException {
        // The activity's own queue is tried before the application's; getNextStartedActivity takes
        // the intent off its queue, so each call gets the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf((Application) from.getApplication()).getNextStartedActivity();
        }
        if (intent == null) throw new AssertionError("nothing started from " + from);
        try {
            // The class comes from the intent's component, so an intent with no component fails
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends an activity that finished itself, as the system would, and lets the one below run. */
    public static void closed(Activity activity) throws InterruptedException {
        if (!activity.isFinishing()) throw new AssertionError(activity + " did not finish");
        // Only activities started by next are in the map; for any other, remove returns null and
        // this line throws.
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** The text views below a view, for messages. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
