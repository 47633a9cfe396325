/*
 * Tests the hidden-app feature end to end under Robolectric. Each test seeds the fake package
 * manager with two launchable apps and, in most tests, makes this app's receiver the device owner.
 * It then opens the vault home with the hidden-app tab and drives taps, menu items and dialogs.
 * Results are checked in the package manager's hidden flag, the grid's rows, toasts and dialogs.
 * Hiding goes straight through the presenter, which then posts the completion event the add screen
 * would post. The app answers on background threads, so waits poll the main looper, and tearDown
 * must remove the tab before the next test.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.db.entity.HideApp;
import com.zalvatra.anzenbokusu.mvp.entity.AppInfo;
import com.zalvatra.anzenbokusu.mvp.ui.VaultHome;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppHideSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideFragment;
import com.zalvatra.anzenbokusu.receiver.DPMReceiver;
import com.zalvatra.anzenbokusu.utils.RankLetterUtils;
import com.zalvatra.anzenbokusu.utils.ShellUtils;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.AppHidePresenter;
import unnamed.AppHideView;
import unnamed.HideAppRepository;
import unnamed.HideCompleteEvent;

/**
 * Hiding apps, with two apps installed on the phone and the app made its device owner (as
 * "adb shell dpm set-device-owner" does); without device owner the phone is not rooted (no su
 * answers, see stubs/bin/su). The hidden-app tab is hosted in the vault home as a tab; its tamper
 * check (the last step of its view setup) fails here, where no signature can be read, and each
 * test begins behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {

    /**
     * Package names of the two fake apps; setUp labels them Notes and Maps, and grid expectations
     * use those labels in the order the grid shows them, which is Maps before Notes when both are
     * hidden.
     */
    private static final String NOTES = "com.example.notes";
    private static final String MAPS = "com.example.maps";

    private Context context;
    /**
     * Set by openGrid or by theTabsMenuOpensTheHideSettings; the shell test never sets them, so
     * tearDown skips the removal while grid is still null.
     */
    private SafeBoxActivity home;
    private AppHideFragment grid;

    @Before
    public void setUp() {
        // External storage has to be in place before the repository is first touched, because the
        // loop below reads and deletes rows in the database that lives there.
        context = RuntimeEnvironment.getApplication();
        // The vault database lives on the shared storage.
        ShadowEnvironment.setExternalStorageDirectory(
                ShadowEnvironment.addExternalDir("external-storage").toPath());
        // Robolectric keeps the app's singletons, and so the vault database, from test to test.
        for (HideApp app : HideAppRepository.getInstance().getAllHideApps()) {
            HideAppRepository.getInstance().deleteHideApp(app);
        }
        // The packages are installed fresh for every test, after the old rows are gone, so no test
        // starts with an app already hidden.
        install(NOTES, "Notes");
        install(MAPS, "Maps");
    }

    @After
    public void tearDown() {
        // What the taps left queued runs (a tap re-enables taps that way), and the tab leaves the
        // event bus when it is destroyed: Robolectric keeps both from test to test.
        ShadowLooper.idleMainLooper();
        if (grid != null) {
            // commitNow destroys the tab before tearDown returns; otherwise it could still be
            // listening when the next test posts HideCompleteEvent.
            home.getSupportFragmentManager().beginTransaction().remove(grid).commitNow();
        }
    }

    @Test
    public void hidingAnAppHidesItInThePackageManagerAndListsItInTheGrid() throws Exception {
        makeDeviceOwner();
        openGrid();

        // With a device owner the add button starts the add screen; the no-root test shows the
        // same tap opening a refusal dialog instead.
        grid.getView().findViewById(R.id.fab_btn).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddHideAppActivity.class.getName(), add.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra is present and false.
        assertFalse(add.getBooleanExtra("extra_mock_space_premium", true));
        // The add screen's tamper checks run before it has a layout, and fail here.
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(AddHideAppActivity.class, add).create());
        hideAsTheAddScreenDoes(NOTES);

        // The hidden flag is checked two ways: the package manager reports it hidden, and it no
        // longer gives a launch intent for the app.
        assertTrue(context.getPackageManager().getApplicationHiddenSettingAsUser(NOTES, Process.myUserHandle()));
        assertNull(context.getPackageManager().getLaunchIntentForPackage(NOTES));
        // The grid is already open, so Notes can appear only after the posted completion event
        // makes it reread its list.
        waitForGrid("Notes");
        assertTrue(isMarkedHidden("Notes"));
    }

    @Test
    public void openingAHiddenAppFromTheGridUnhidesAndLaunchesIt() throws Exception {
        makeDeviceOwner();
        hideAsTheAddScreenDoes(NOTES);
        openGrid("Notes");

        itemView("Notes").performClick();
        // The unhide and launch answer on the main thread later, so the started intent is polled
        // rather than read once.
        Intent launched = waitForStartedActivity();

        // This is the launcher activity that install registered, so the launch went to the app's
        // own entry screen.
        assertEquals(new ComponentName(NOTES, NOTES + ".Main"), launched.getComponent());
        assertFalse(context.getPackageManager().getApplicationHiddenSettingAsUser(NOTES, Process.myUserHandle()));
        assertNotNull(context.getPackageManager().getLaunchIntentForPackage(NOTES));
        assertFalse(isMarkedHidden("Notes"));
        assertEquals(context.getString(R.string.screen_off_rehide_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppThePhoneWillNotUnhideIsNotLaunchedAndTheFailureShows() throws Exception {
        makeDeviceOwner();
        hideAsTheAddScreenDoes(NOTES);
        openGrid("Notes");
        // The failure is set only after the hide has succeeded, so it affects only the unhide the
        // tap attempts.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).failSetApplicationHiddenFor(Arrays.asList(NOTES));

        itemView("Notes").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        assertEquals(context.getString(R.string.unhide_app_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Null means the click started nothing, not even an intent that was later dropped.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(isMarkedHidden("Notes"));
    }

    @Test
    public void unhideAllUnhidesBothAppsAndEmptiesTheGrid() throws Exception {
        makeDeviceOwner();
        hideAsTheAddScreenDoes(NOTES, MAPS);
        openGrid("Maps", "Notes");

        // The confirm dialog is read right away, so opening it needs no waiting.
        shadowOf(home).clickMenuItem(R.id.unhide_all);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.unhide_all_msg),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no names, waitForGrid waits for a grid with no rows.
        waitForGrid();

        PackageManager pm = context.getPackageManager();
        assertFalse(pm.getApplicationHiddenSettingAsUser(NOTES, Process.myUserHandle()));
        assertFalse(pm.getApplicationHiddenSettingAsUser(MAPS, Process.myUserHandle()));
        // The count 2 is formatted into the success message, one for each app actually unhidden.
        assertEquals(context.getString(R.string.unhide_apps_success, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unhideAllKeepsInTheGridTheAppsThePhoneWillNotUnhide() throws Exception {
        makeDeviceOwner();
        hideAsTheAddScreenDoes(NOTES, MAPS);
        openGrid("Maps", "Notes");
        // Only MAPS fails, so the run should unhide Notes, keep Maps and report a count of 1.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).failSetApplicationHiddenFor(Arrays.asList(MAPS));

        shadowOf(home).clickMenuItem(R.id.unhide_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForGrid("Maps");

        assertTrue(isMarkedHidden("Maps"));
        assertFalse(context.getPackageManager().getApplicationHiddenSettingAsUser(NOTES, Process.myUserHandle()));
        assertEquals(context.getString(R.string.unhide_apps_success, 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutDeviceOwnerOrRootTheGridRefusesToHide() throws Exception {
        // No device owner is set, so the tab falls back to asking the shell for root.
        openGrid();
        // The tab asks the shell for root as it opens; the answer comes back on the main thread.
        Thread.sleep(1000);
        // Delivers the root answer; a click before it lands could act before the tab knows root
        // was refused.
        ShadowLooper.idleMainLooper();

        grid.getView().findViewById(R.id.fab_btn).performClick();

        // Null shows the add screen was never started, and the dialog below shows why.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertEquals(context.getString(R.string.no_root_permission_msg),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theCopiedAdbCommandNamesThisAppsDeviceAdmin() throws Exception {
        makeDeviceOwner();
        openGrid();

        shadowOf(home).clickMenuItem(R.id.copy_cmd);
        String command = context.getSystemService(ClipboardManager.class).getPrimaryClip()
                .getItemAt(0).getText().toString();

        // The Java literal holds a single backslash, so the command starts with a dot, a backslash
        // and then adb.
        String prefix = ".\\adb shell dpm set-device-owner ";
        assertTrue(command, command.startsWith(prefix));
        // The rest of the command must parse as a component in package/class form, for example
        // com.x/.Receiver.
        ComponentName admin = ComponentName.unflattenFromString(command.substring(prefix.length()));
        ActivityInfo receiver = context.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        // The named receiver must really be a device admin: guarded by the bind permission and
        // carrying the device-admin metadata.
        assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, receiver.permission);
        assertNotNull(receiver.metaData.get(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA));
    }

    @Test
    public void aRootCommandWithMoreOutputThanThePipeHoldsStillGivesItsResult() throws Exception {
        // The root commands run through this shell call; sh stands for su here.
        ShellUtils.CommandResult result = CompletableFuture
                .supplyAsync(() -> ShellUtils.runCommand("seq 1 100000", false)).get(30, TimeUnit.SECONDS);

        assertEquals(0, result.result);
        // The message must end with the very last number and no trailing newline, which shows the
        // whole output was read.
        assertTrue(result.successMsg.endsWith("\n100000"));
    }

    @Test
    public void theTabsMenuOpensTheHideSettings() throws Exception {
        makeDeviceOwner();
        home = VaultHome.open();
        // The tab's tamper check fails as it opens; the tab then carries on from there.
        assertThrows(NullPointerException.class, () -> VaultHome.tab(home, R.id.tab_hide_app));
        // Taking the first fragment assumes the tab is the only fragment the home holds.
        grid = (AppHideFragment) home.getSupportFragmentManager().getFragments().get(0);
        // Detaching and reattaching rebuilds the tab's view; unlike the first setup, this pass is
        // expected to finish without throwing, so the menu below reaches a working tab.
        home.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();
        VaultHome.idle();

        VaultHome.menu(home, R.id.app_hide_setting);

        assertEquals(AppHideSettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An app with a launcher screen, installed on the phone.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The label is set as nonLocalizedLabel, so loadLabel in hideAsTheAddScreenDoes returns
        // Notes or Maps with no resources.
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN and LAUNCHER filter is what gives the package a launch intent while it is not
        // hidden, as the launch assertions expect.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private void makeDeviceOwner() {
        // The owner is this app's DPMReceiver, so the shadow treats the app as device owner when
        // it hides or unhides apps.
        shadowOf(context.getSystemService(DevicePolicyManager.class))
                .setDeviceOwner(new ComponentName(context, DPMReceiver.class));
    }

    /**
     * Opens the vault home with the hidden-app tab, which shows the given apps once it has read
     * its list. The tab's tamper check fails as its view is set up; the tab then carries on from
     * there, behind it.
     */
    private void openGrid(String... appNames) throws Exception {
        home = (SafeBoxActivity) Host.follow(new Intent(context, SafeBoxActivity.class), 300);
        grid = new AppHideFragment();
        FragmentManager fragments = home.getSupportFragmentManager();
        // The first add runs the tab's view setup into the home's container and is expected to
        // throw there.
        assertThrows(NullPointerException.class,
                () -> fragments.beginTransaction().add(R.id.recycler_view_group, grid).commitNow());
        // Detach then attach recreates the view past the failed setup, as
        // theTabsMenuOpensTheHideSettings also does, leaving a grid the tests can read.
        fragments.beginTransaction().detach(grid).commitNow();
        fragments.beginTransaction().attach(grid).commitNow();
        waitForGrid(appNames);
    }

    /**
     * Hides the apps as the add screen's button does (AddHideAppActivity.onClick hands the picked
     * apps to AppHidePresenter.hideApps). The add screen stops at its tamper checks here, so this
     * view stands for it and, as it does when the hiding is done, posts HideCompleteEvent.
     */
    private void hideAsTheAddScreenDoes(String... packageNames) throws Exception {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> picked = new ArrayList<>();
        for (String packageName : packageNames) {
            // Names come from the package manager, so each picked entry matches what install
            // registered.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            String name = String.valueOf(info.loadLabel(pm));
            picked.add(new AppInfo(name, packageName, RankLetterUtils.getRankLetter(name), info));
        }
        // A one-element array lets the anonymous view set the flag, which waitFor then reads.
        final boolean[] done = {false};
        AppHidePresenter presenter = new AppHidePresenter();
        // Only the completion callback matters here; the others are left empty.
        presenter.attachView(new AppHideView() {
            @Override
            public void onRootChecked(boolean hasRoot) {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onHideComplete(int totalApps) {
                // The presenter must report one app for each package handed to it.
                assertEquals(packageNames.length, totalApps);
                done[0] = true;
                // Posting the event as the add screen would is what a grid that is already open
                // reacts to.
                EventBus.getDefault().post(new HideCompleteEvent());
            }
        });
        presenter.hideApps(picked, false);
        // hideApps answers on the main thread later, so the flag is polled until onHideComplete
        // has run.
        waitFor(() -> done[0]);
    }

    private void waitForGrid(String... appNames) throws Exception {
        List<String> expected = Arrays.asList(appNames);
        try {
            waitFor(() -> gridNames().equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, gridNames());
        }
    }

    /**
     * The app names the grid shows, in order.
     */
    private List<String> gridNames() {
        // Pending main-thread work and a layout pass must run first, or the list may have no child
        // rows yet.
        idle();
        List<String> names = new ArrayList<>();
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tv);
            // Children without a name view are skipped rather than counted as apps.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Whether the grid shows the app's name with the hidden mark before it.
     */
    private boolean isMarkedHidden(String appName) {
        idle();
        TextView name = itemView(appName).findViewById(R.id.name_tv);
        // Index 0 of getCompoundDrawables is the left drawable, so a non-null value means a mark
        // is drawn before the name.
        return name.getCompoundDrawables()[0] != null;
    }

    private View itemView(String appName) {
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tv);
            // contentEquals compares the shown CharSequence directly, with no toString.
            if (name != null && appName.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        // Failing here instead of returning null makes a missing row fail with the app's name.
        throw new AssertionError(appName + " is not in the grid");
    }

    private Intent waitForStartedActivity() throws Exception {
        Intent[] started = {null};
        // getNextStartedActivity takes the intent off the queue, so the one found is stored to be
        // returned rather than fetched again.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
        View root = home.getWindow().getDecorView();
        // Measuring and laying out the whole window at 1080 by 1920 makes the RecyclerView create
        // and bind its rows, which room for two apps needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * The app's work runs on its own threads and answers on the main thread.
     */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // 100 tries with 50 ms sleeps give the background work about five seconds before the wait
        // fails.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // The main looper is drained before every check, so answers the app posts back are
            // seen by the condition.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
