/*
 * Tests the intruder capture feature end to end: turning it on from the advanced settings, a photo
 * taken and listed after wrong passwords on the number pad, clearing the list, and no photo when
 * capture is off. Each test begins in startTheDevice, which moves the shared clock on and stores a
 * front camera and the lock settings, then goes through Host.start and the helpers below, which
 * click real views and idle the main looper between steps. closeTheApp saves the clock and
 * destroys the live activities so the next test meets a fresh app. Records are read back through
 * VaultRepository and settings through SafeSharedPrefs.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;
import com.zalvatra.camera.service.RecordService;
import com.zalvatra.anzenbokusucal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class IntruderTest {

    // The device's clock goes on from one test to the next, as between two starts of the app.
    private static long clock;

    /**
     * Indexed by digit value, so key - '0' picks the id: '3' gives R.id.calc_3.
     */
    private static final int[] CALCULATOR_DIGITS = {R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3,
            R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9};

    private Application app;

    @Before
    public void startTheDevice() throws Exception {
        // Robolectric starts each test with a fresh uptime clock; adding the uptime saved by
        // closeTheApp keeps it from going back between tests.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock));
        app = RuntimeEnvironment.getApplication();
        // A phone with a front camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 reports as front-facing, and the front-camera feature is switched on so the
        // package manager agrees with the camera list.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // The user has read the instructions, set the number password and skipped the security
        // question (the lock screens' jobs).
        SafeSharedPrefs.putBoolean("read_use_instructions", true);
        // 1234 is the right password that unlock types; the 5678 that typeWrongPasswords types
        // never matches it.
        SafeSharedPrefs.putString("number_password", "1234");
        SafeSharedPrefs.putInt("unlock_mode", 1);
        SafeSharedPrefs.putBoolean("pass_security_question", true);
    }

    /** The program's start; with locked, the app was locked when the screen went off. */
    private Activity start(boolean locked) throws Exception {
        // The stored flag chooses the first screen: true starts on the calculator, false on the
        // vault home.
        SafeSharedPrefs.putBoolean("unlock", locked);
        Activity front = Host.start(2000);
        // The storage that Host.start set up reads as mounted for the rest of the test.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return front;
    }

    /** The app's screens close, as when its process ends. */
    @After
    public void closeTheApp() throws Exception {
        // Saved for the next test's startTheDevice, which adds it to its fresh clock.
        clock = SystemClock.uptimeMillis();
        // The app's local broadcasts end with its process too (the next test's App registers anew).
        Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // LocalBroadcastManager offers no public way to drop its singleton, so the static field is
        // set to null by reflection and the next getInstance builds a new one.
        localBroadcasts.setAccessible(true);
        localBroadcasts.set(null, null);
        // EnumSet.range follows declaration order, giving CREATED, STARTED, RESUMED, PAUSED and
        // STOPPED; every activity in one of those stages is destroyed.
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.STOPPED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
    }

    @Test
    public void turnsCaptureOnAtThreeWrongPasswordsFromTheAdvancedSettings() throws Exception {
        // start(false) lands on the vault home, where openIntruderPhotos begins.
        Activity intruders = openIntruderPhotos(start(false));

        // The first click asks for the camera through a dialog; confirming it leads to the system
        // request that allowRequestedPermissions answers.
        intruders.findViewById(R.id.common_btn).performClick();
        // Android asks for the camera and the user allows it.
        confirm(ShadowDialog.getLatestDialog());
        allowRequestedPermissions(intruders);
        // Then the user allows drawing over other apps in the system's settings, and comes back.
        confirm(ShadowDialog.getLatestDialog());
        ShadowSettings.setCanDrawOverlays(true);
        // The second click finds both permissions granted and brings up the list of how many wrong
        // passwords start a capture.
        intruders.findViewById(R.id.common_btn).performClick();
        android.app.AlertDialog times = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 is picked; the assertion below shows it is stored as 1, which
        // captureOnAtTheThirdWrongPassword reads as the third wrong password.
        times.getListView().performItemClick(null, 1, 1);
        confirm(times);

        assertTrue(SafeSharedPrefs.getBoolean("intruder_shoot", false));
        assertEquals(1, SafeSharedPrefs.getInt("intruder_shoot_password_failed_time", 0));
        // With capture on, the group holding the photo list is shown.
        assertEquals(View.VISIBLE, intruders.findViewById(R.id.recycler_view_group).getVisibility());
    }

    @Test
    public void afterThreeWrongPasswordsAnIntruderPhotoIsTakenAndListed() throws Exception {
        captureOnAtTheThirdWrongPassword();
        // Compared with the count before rather than with zero, so the test holds whatever the
        // repository already holds.
        int before = shoots().size();

        // Three wrong tries reach the capture threshold; the right password then opens the vault,
        // whose menu leads to the list.
        Activity vault = unlock(typeWrongPasswords(3));

        assertEquals(before + 1, shoots().size());
        // Index 0 is taken as the newest, so the test relies on the repository listing newest
        // first.
        IntruderShoot newest = shoots().get(0);
        assertTrue(new File(newest.getImagePath()).exists());
        RecyclerView rows = openIntruderPhotos(vault).findViewById(R.id.recycler_view);
        assertEquals(shoots().size(), rows.getAdapter().getItemCount());
        // The first row shows the record's stored time string as it is.
        assertEquals(newest.getShootTime(), text(rows, R.id.time_tv));
        // The row's error text is the error_password string filled in with the digits typed, 5678.
        assertEquals(app.getString(R.string.error_password, "5678"), text(rows, R.id.error_type_tv));
    }

    @Test
    public void clearingTheListRemovesTheRecordsAndTheirFiles() throws Exception {
        captureOnAtTheThirdWrongPassword();
        Activity vault = unlock(typeWrongPasswords(3));
        File photo = new File(shoots().get(0).getImagePath());
        Activity list = openIntruderPhotos(vault);

        // Clear up asks for confirmation; after the positive button, 300 ms of looper time lets
        // the deletion finish before the records, the file and the adapter are checked.
        shadowOf(list).clickMenuItem(R.id.clear_up);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);

        assertTrue(shoots().isEmpty());
        assertFalse(photo.exists());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter()).getData().size());
    }

    @Test
    public void withCaptureOffWrongPasswordsTakeNoPhoto() throws Exception {
        // Only the failed-time setting is reset to 0; with it, one wrong password must add no
        // record.
        SafeSharedPrefs.putInt("intruder_shoot_password_failed_time", 0);
        int before = shoots().size();

        unlock(typeWrongPasswords(1));

        assertEquals(before, shoots().size());
    }

    // ---- the user's hands ----

    /**
     * From the start of the locked app: on the calculator, the code that brings up the number
     * pad, where a wrong password is typed the given number of times. The pad stays in front.
     */
    private Activity typeWrongPasswords(int times) throws Exception {
        // The calculator keys 11223344 then = open the number pad instead of giving a result.
        Activity calculator = start(true);
        for (char key : "11223344=".toCharArray()) {
            // '=' maps to the equals key; every other character is a digit looked up by its value.
            calculator.findViewById(key == '=' ? R.id.calc_equal : CALCULATOR_DIGITS[key - '0']).performClick();
        }
        // The pad's intent is taken off the calculator's shadow and launched by Host.follow.
        Activity pad = Host.follow(shadowOf(calculator).getNextStartedActivity(), 300);
        for (int i = 0; i < times; i++) {
            type(pad, "5678");
            // 1.5 s of looper time after each try lets the pad handle it before the next one is
            // typed.
            idle(1500);
        }
        // Robolectric only records started services, so they are run here before the pad is
        // returned.
        runStartedServices();
        return pad;
    }

    /** From the vault home: the menu's settings, advanced settings, intruder photos. */
    private static Activity openIntruderPhotos(Activity vault) throws Exception {
        // Each hop clicks a control, then follows the intent that screen recorded; the last hop
        // idles 500 ms, longer than the others.
        shadowOf(vault).clickMenuItem(R.id.setting);
        Activity settings = Host.follow(shadowOf(vault).getNextStartedActivity(), 300);
        settings.findViewById(R.id.advanced_setting_tv).performClick();
        Activity advanced = Host.follow(shadowOf(settings).getNextStartedActivity(), 300);
        advanced.findViewById(R.id.intruder_shoot_group).performClick();
        return Host.follow(shadowOf(advanced).getNextStartedActivity(), 500);
    }

    /**
     * What the user set on the intruder screen (tested above): capture on at the third wrong
     * password, with the camera and drawing over other apps allowed.
     */
    private void captureOnAtTheThirdWrongPassword() {
        SafeSharedPrefs.putBoolean("intruder_shoot", true);
        SafeSharedPrefs.putInt("intruder_shoot_password_failed_time", 1);
        // Granted on the application's shadow, so checks from any screen or service see the camera
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static List<IntruderShoot> shoots() {
        return VaultRepository.getInstance().getIntruderShoots();
    }

    /** Types the right password; the vault opens. */
    private static Activity unlock(Activity pad) throws Exception {
        type(pad, "1234");
        // After the right password the pad may take a while to open the vault, so its shadow is
        // polled up to 50 times with 100 ms of looper time between, about 5 s, before the test
        // fails.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(pad).getNextStartedActivity();
            if (next != null) return Host.follow(next, 300);
            idle(100);
        }
        throw new AssertionError("the vault did not open");
    }

    private static void confirm(android.app.Dialog dialog) throws Exception {
        // button1 is the positive button of an alert dialog, both the platform's and AppCompat's.
        dialog.findViewById(android.R.id.button1).performClick();
        idle(200);
    }

    /** The system's permission request, answered yes. */
    private void allowRequestedPermissions(Activity activity) throws Exception {
        // The last request made through requestPermissions is granted on the application, then
        // reported to the screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Robolectric does not call the result callback after a request, so it is called here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(200);
    }

    private static void type(Activity pad, String digits) {
        TableLayout keyboard = pad.findViewById(R.id.number_keyboard_tlyt);
        for (char digit : digits.toCharArray()) {
            // Keys are found by the digit they show; the looper runs after every tap, the last one
            // included, so each is handled before the next.
            findText(keyboard, String.valueOf(digit)).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Android runs the services the app started (the camera service here). */
    private void runStartedServices() throws Exception {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // Only RecordService is built; other started services are taken off the queue and left
            // unrun.
            if (RecordService.class.getName().equals(service.getComponent().getClassName())) {
                // create then startCommand with flags 0 and start id 1 runs onCreate and
                // onStartCommand as for a first start.
                Robolectric.buildService(RecordService.class, service).create().startCommand(0, 1);
            }
        }
        idle(300);
    }

    private static View itemView(RecyclerView list, int position) {
        // The list is laid out at a fixed size so its view holders exist; a position without a
        // holder returns null and .itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int id) {
        // Reads the first row only.
        return ((TextView) itemView(list, 0).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first in child order, the view itself first; returns the first match or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        // Each 50 ms step of looper time follows 20 ms of real sleep so work on other threads can
        // post its results; millis 300 gives 6 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
