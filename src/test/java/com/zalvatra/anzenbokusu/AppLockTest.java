/*
 * Runs the app lock end to end: setUp installs two launchable packages and stores a number
 * password, the unlock flags and the accessibility setting. Tests start AppProcService, feed it
 * window-state events for a package, and read which activity it asked the system to start. The
 * lock screen is built from that intent and typed on key by key. It leaves through an injected key
 * event, which the SystemInput shadow delivers to the resumed activity. waitFor and bringToFront
 * give the service's own threads real time while running the main looper, because its checks do
 * not run on the test thread.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.zalvatra.anzenbokusu.mvp.ui.activity.AppLockHelpActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppLockSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeLockActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeLockSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.NumberPasswordAppLockActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.VaultHome;
import com.zalvatra.anzenbokusu.service.AppProcService;
import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import com.zalvatra.anzenbokusucal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.DbManager;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusu.db.entity.LockApp;

/**
 * App lock: two installed apps, Mail and Notes; the user has a number password and has
 * switched AppProcService on as an accessibility service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLockTest.SystemInput.class)
public class AppLockTest {
    private static final String MAIL = "com.example.mail";
    private static final String NOTES = "com.example.notes";
    /**
     * Used as the foreground package when the user goes to the home screen; it is neither
     * installed nor locked.
     */
    private static final String HOME = "com.android.launcher3";
    /**
     * The only password the lock screen accepts here; the tests also type 2468 as a wrong one.
     */
    private static final String PASSWORD = "1357";

    /**
     * Set in setUp; its package manager, content resolver and started-activity queue are the ones
     * the service and the screens use.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each package is installed with a launcher entry, so the list of user apps finds both.
        install(MAIL, "Mail");
        install(NOTES, "Notes");
        // The state a fresh process starts with (Robolectric keeps static fields between tests).
        ErrorMessageUtils.setLockScreenShown(false);
        // Set through the password and accessibility jobs: a number password, the vault locked
        // since the user left it, and the service switched on in the system's settings.
        SafeSharedPrefs.putString("number_password", PASSWORD);
        SafeSharedPrefs.putInt("unlock_mode", 1);
        SafeSharedPrefs.putBoolean("unlock", true);
        // The service is listed under its flattened component name, the form the enabled-services
        // setting uses.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AppProcService.class).flattenToString());
    }

    /** Lets the clicks' debounce reset run, as the main thread would before the next test. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choosingAnAppInTheListLocksIt() throws Exception {
        RecyclerView list = userAppsPage(VaultHome.open()).getView().findViewById(R.id.recycler_view);
        // The list is filled by a background load, so the test waits for both rows before laying
        // the list out, which gives rowOf child views to search.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);

        rowOf(list, "Mail").performClick();

        // One click on the row leaves exactly one lock entry, and it is for Mail.
        assertEquals(MAIL, DbManager.getInstance().getAllLockApps().get(0).getPackageName());
        assertEquals(1, DbManager.getInstance().getAllLockApps().size());
    }

    @Test
    public void theTabsMenuOpensTheAppLockSettingsAndHelp() throws Exception {
        SafeBoxActivity vault = VaultHome.open();
        userAppsPage(vault);

        // Each menu pick is read back from the vault's started-activity queue, one intent per
        // pick, in order.
        VaultHome.menu(vault, R.id.app_lock_setting);
        assertEquals(AppLockSettingActivity.class.getName(),
                shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
        VaultHome.menu(vault, R.id.help);
        assertEquals(AppLockHelpActivity.class.getName(),
                shadowOf(vault).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedAppComingToTheFrontShowsTheLockScreenForIt() throws Exception {
        // The lock entry is saved before the service starts, because startService waits for the
        // service's lock map to be non-empty.
        DbManager.getInstance().saveLockApp(new LockApp(MAIL, "Mail"));
        AppProcService service = startService();

        Intent lock = bringToFront(service, MAIL);

        // The intent names the number lock screen and carries the package to return to. Notes is
        // not locked, so bringing it forward starts nothing.
        assertEquals(NumberPasswordAppLockActivityN.class.getName(), lock.getComponent().getClassName());
        assertEquals(MAIL, lock.getStringExtra("extra_package_name"));
        assertNull(bringToFront(service, NOTES));
    }

    @Test
    public void theRightPasswordReturnsToTheAppAndAWrongOneKeepsItLocked() throws Exception {
        DbManager.getInstance().saveLockApp(new LockApp(MAIL, "Mail"));
        AppProcService service = startService();
        ActivityController<NumberPasswordAppLockActivityN> controller = open(bringToFront(service, MAIL));
        Activity lockScreen = controller.get();

        type(lockScreen, "2468");
        // The wrong password shows the error text in the title. After a further second of main
        // looper time the screen is still open.
        assertEquals(app.getString(R.string.password_error),
                ((TextView) lockScreen.findViewById(R.id.title_tv)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(lockScreen.isFinishing());

        type(lockScreen, PASSWORD);
        // Finishing goes through the injected Back key, which SystemInput posts to the main
        // looper, so the test has to wait for it.
        waitFor(lockScreen::isFinishing);
        // Running the rest of the lifecycle takes the lock screen out of the resumed set, so later
        // injected keys no longer reach it.
        controller.pause().stop().destroy();
        // Back in Mail (not on the home screen), which stays open until the relock policy says
        // otherwise.
        assertNull(shadowOf(lockScreen).getNextStartedActivity());
        // Mail brought forward right after unlocking is not locked again.
        assertNull(bringToFront(service, MAIL));
    }

    @Test
    public void byDefaultAnOpenedAppLocksAgainWhenTheScreenGoesOff() throws Exception {
        DbManager.getInstance().saveLockApp(new LockApp(MAIL, "Mail"));
        AppProcService service = startService();
        unlock(service, MAIL);

        // Going home and back does not lock again under the default policy. Only the screen-off
        // broadcast does, once the looper has run its receiver.
        assertNull(bringToFront(service, HOME));
        assertNull(bringToFront(service, MAIL));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(bringToFront(service, MAIL));
    }

    @Test
    public void lockingEveryTimeLocksAnOpenedAppAgainAfterTheHomeScreen() throws Exception {
        // "Every time", chosen in the app-lock settings (behind their integrity check).
        SafeSharedPrefs.putInt("app_lock_mechanism", 0);
        DbManager.getInstance().saveLockApp(new LockApp(MAIL, "Mail"));
        AppProcService service = startService();
        unlock(service, MAIL);

        assertNull(bringToFront(service, HOME));
        // With mechanism 0, one pass through the home screen is enough for Mail to ask for the
        // password again.
        assertNotNull(bringToFront(service, MAIL));
    }

    @Test
    public void withTheFakeLockALongPressOnItsOkLeadsToThePassword() throws Exception {
        Activity fakeLockSetting = Robolectric.buildActivity(FakeLockSettingActivity.class).setup().get();
        // A long press on the OK button closes the fake-lock settings screen, and from then on the
        // lock request for Mail names FakeLockActivity instead.
        fakeLockSetting.findViewById(R.id.sure_btn).performLongClick();
        assertTrue(fakeLockSetting.isFinishing());
        DbManager.getInstance().saveLockApp(new LockApp(MAIL, "Mail"));
        AppProcService service = startService();

        Intent fake = bringToFront(service, MAIL);
        assertEquals(FakeLockActivity.class.getName(), fake.getComponent().getClassName());
        Activity crash = Robolectric.buildActivity(FakeLockActivity.class, fake).setup().get();
        // FakeLockActivity opens a dialog saying Mail has stopped. A long press on its positive
        // button leads on to the number lock screen for the same package.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.app_already_stop, "Mail"),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performLongClick();

        // The password screen is read from the crash screen's own started queue, not from the
        // application's.
        Intent password = shadowOf(crash).getNextStartedActivity();
        assertEquals(NumberPasswordAppLockActivityN.class.getName(), password.getComponent().getClassName());
        assertEquals(MAIL, password.getStringExtra("extra_package_name"));
    }

    /** The user types the password on the lock screen the app brings up; it closes over the app. */
    private void unlock(AppProcService service, String packageName) throws Exception {
        ActivityController<NumberPasswordAppLockActivityN> controller = open(bringToFront(service, packageName));
        type(controller.get(), PASSWORD);
        waitFor(controller.get()::isFinishing);
        controller.pause().stop().destroy();
    }

    /**
     * The system's input dispatcher, for the key events the app injects (the lock screens leave by
     * a simulated Back): they reach the activity in front, on its main thread.
     */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class SystemInput extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            // Posting delays delivery until the main looper runs, which is why callers wait for
            // the screen to finish instead of asserting right after typing. The key goes to every
            // activity that is resumed at that moment.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Activity front : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                    // The cast assumes the app injects only key events; any other event type would
                    // throw on the main looper.
                    front.dispatchKeyEvent((KeyEvent) event);
                }
            });
            // Tells the caller the injection was accepted.
            return true;
        }
    }

    /**
     * The vault home's app-lock tab, on its first page, the user's apps. That page's integrity
     * check fails as the tab opens its pages; the pages are taken off while the tab lays out
     * again, and the user's apps page, put back, carries on from there, behind its check.
     */
    private static Fragment userAppsPage(SafeBoxActivity vault) throws Exception {
        assertThrows(NullPointerException.class, () -> VaultHome.tab(vault, R.id.tab_app_lock));
        // The manager of the tab's pages is the child manager of the vault's first fragment.
        FragmentManager pages = vault.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager();
        Fragment userApps = pages.getFragments().get(0);
        // Both pages are detached in one commitNow, and only the user's apps page is attached
        // again after the relayout, so the second page stays detached.
        pages.beginTransaction().detach(userApps).detach(pages.getFragments().get(1)).commitNow();
        // A full measure and layout of the window runs while neither page is attached.
        layout(vault.getWindow().getDecorView());
        pages.beginTransaction().attach(userApps).commitNow();
        return userApps;
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // A plain label, so the app list shows the name exactly as given.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity has to be known before addIntentFilterForActivity can attach the
        // MAIN/LAUNCHER filter that makes the package launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private AppProcService startService() throws Exception {
        // setupService creates the service. The root node marked visible gives it an active window
        // to inspect.
        AppProcService service = Robolectric.setupService(AppProcService.class);
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        window.setVisibleToUser(true);
        shadowOf(service).setRootInActiveWindow(window);
        // The service loads the locked apps on a thread of its own.
        waitFor(() -> !AppProcService.lockStatusMap.isEmpty());
        return service;
    }

    /** The window of packageName comes to the front; returns the screen the service starts, if any. */
    private Intent bringToFront(AppProcService service, String packageName) throws Exception {
        // What was started before (the calculator a screen asks for while the vault is locked) is not the answer.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // A window-state change carrying only the package name is all the service receives.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        // The check runs on the service's own executor.
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** The lock screen the service asked for, as the system starts it. */
    private static ActivityController<NumberPasswordAppLockActivityN> open(Intent intent) {
        // setup runs create, start and resume, so the keypad exists and the screen is resumed when
        // injected keys arrive.
        return Robolectric.buildActivity(NumberPasswordAppLockActivityN.class, intent).setup();
    }

    private static void type(Activity lockScreen, String digits) {
        TableLayout keyboard = lockScreen.findViewById(R.id.number_keyboard_tlyt);
        // Each digit is found by its key's label, so the order of keys in the layout does not
        // matter.
        for (char digit : digits.toCharArray()) {
            keyFor(keyboard, String.valueOf(digit)).performClick();
        }
    }

    private static View keyFor(TableLayout keyboard, String digit) {
        // Scans every row and cell of the keypad, skipping cells that are not TextViews or whose
        // text is not exactly the digit.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            TableRow row = (TableRow) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                if (key instanceof TextView && digit.contentEquals(((TextView) key).getText())) {
                    return key;
                }
            }
        }
        // Fails the test here instead of returning null and failing later with a less clear error.
        throw new AssertionError("no key " + digit);
    }

    private static View rowOf(RecyclerView list, String appName) {
        // Only rows that have been laid out are children, so the list must be laid out first. The
        // name must match app_name_tv exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.app_name_tv);
            if (appName.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + appName);
    }

    private static void layout(View view) {
        // The same exact 1080 by 1920 size is used for both the list and the whole window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * A plain check with no arguments, passed to waitFor as a lambda or method reference.
     */
    interface Condition {
        boolean holds();
    }

    /** Gives the app's own threads real time, running the main looper meanwhile. */
    static void waitFor(Condition condition) throws InterruptedException {
        // At most 50 rounds of 50 ms real sleep, each followed by 100 ms of main looper time:
        // about 2.5 s of wall time and 5 s of looper time. The final assert reports a timeout if
        // the condition still does not hold.
        for (int i = 0; i < 50 && !condition.holds(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.holds());
    }
}
