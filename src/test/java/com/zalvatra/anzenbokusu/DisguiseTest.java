/*
 * Robolectric tests that click through the app's disguise screens, then check three things: which
 * launcher entries the package manager still lists, which screen the app starts, and what it
 * writes to SafeSharedPrefs. setUp stores a number password and unlock mode 1 before every test.
 * The converter tests also set "unlock" and switch the launcher icon with AppUtils before
 * Host.start opens the front screen. Screens the app starts are read back from Robolectric's
 * records, except where a test builds the next screen itself from the recorded intent. SystemJobs
 * makes enqueued JobIntentService work actually run, and the private helpers press keypad keys,
 * announce outgoing calls and lay out lists.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.anzenbokusu.mvp.ui.activity.CalculatorThemeSelectActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeIconSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeIconSettingsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.HideAppIconActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.OpenFormBrowserActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.OpenFormManageSpaceActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusucal.R;
import com.zalvatra.camera.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;

/**
 * Disguises: fake launcher icons, the converter disguise, the hidden icon with its
 * other ways in, and the calculator skin. The user has a number password and the vault is locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisguiseTest.SystemJobs.class)
public class DisguiseTest {
    /**
     * Typed by the tests that enter the correct password; every digit must have a key on the
     * converter's keypad, or keyFor fails.
     */
    private static final String PASSWORD = "1357";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests that need another password or mode overwrite these keys after setUp has run, as
        // the long-password test does with a six-digit one.
        SafeSharedPrefs.putString("number_password", PASSWORD);
        SafeSharedPrefs.putInt("unlock_mode", 1);
    }

    /** Lets the clicks' debounce reset run, as the main thread would before the next test. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void choosingTheThirdCalculatorIconLeavesOnlyThatOneOnTheLauncher() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the first click.
        Activity settings = Robolectric.buildActivity(FakeIconSettingsActivity.class).setup().get();

        settings.findViewById(R.id.change_cal_icon_group).performClick();
        // The icon choices sit in a popup window rather than in the activity's view tree, so the
        // click goes through the application's latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.calculator2_iv).performClick();

        // The launcher query returns only enabled entries, so exactly one entry named calculator2
        // shows that the other calculator icons were switched off.
        List<ResolveInfo> icons = launcherIcons();
        assertEquals(1, icons.size());
        assertEquals("com.zalvatra.anzenbokusu.calculator2", icons.get(0).activityInfo.name);
    }

    @Test
    public void theFakeIconTakesTheCalculatorsPlaceAfterItsTrial() {
        Activity settings = Robolectric.buildActivity(FakeIconSettingActivity.class).setup().get();

        settings.findViewById(R.id.open_fake_icon_btn).performClick();
        // The settings screen starts the trial for a result; the trial is built from that same
        // intent so it sees exactly what the app sent.
        ShadowActivity.IntentForResult trialIntent = shadowOf(settings).getNextStartedActivityForResult();
        Activity trial = Robolectric.buildActivity(FakeSettingActivity.class, trialIntent.intent).setup().get();
        // The trial is left the way the disguise is: a long press on its title.
        trial.findViewById(R.id.system_tv).performLongClick();
        assertTrue(trial.isFinishing());
        // Robolectric records the result of an activity built on its own but does not route it, so
        // the trial's result code is handed to the settings screen here. The launcher assertions
        // below run after this delivery.
        shadowOf(settings).receiveResult(trialIntent.intent, shadowOf(trial).getResultCode(), null);

        List<ResolveInfo> icons = launcherIcons();
        assertEquals(1, icons.size());
        assertEquals("com.zalvatra.anzenbokusu.fakeIcon", icons.get(0).activityInfo.name);
        // The launcher entry is an activity alias: its own name differs from FakeActivity, the
        // activity it targets.
        assertEquals(FakeActivity.class.getName(), icons.get(0).activityInfo.targetActivity);
    }

    @Test
    public void theConverterOpensTheVaultOnThePasswordAndOnNothingElse() throws Exception {
        // Switched on in the fake icon's settings; the user has left the vault since.
        AppUtils.switchLauncherIcon(app, false, true);
        // After the user has left the vault the flag is true, and opening the vault through the
        // converter must write false, which the last assertion checks.
        SafeSharedPrefs.putBoolean("unlock", true);

        // With the converter icon switched on, Host.start must return FakeActivity as the front
        // screen.
        Activity converter = Host.start(0);
        assertEquals(FakeActivity.class, converter.getClass());
        type(converter, "2468");
        // A number that is not the password is converted instead of opening anything: 2468 = 2048
        // + 256 + 128 + 32 + 4, which in binary reads 100110100100.
        converter.findViewById(R.id.transform_btn).performClick();
        assertNull(shadowOf(converter).getNextStartedActivity());
        // Not the password: the key converts, as a converter does.
        assertEquals("100110100100", ((TextView) converter.findViewById(R.id.input_tv)).getText().toString());

        // A second start gives a converter whose input does not begin with the 2468 converted
        // above, so the password is typed on its own.
        converter = Host.start(0);
        type(converter, PASSWORD);
        converter.findViewById(R.id.transform_btn).performClick();
        assertEquals(SafeBoxActivity.class.getName(),
                shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SafeSharedPrefs.getBoolean2("unlock", true));
    }

    @Test
    public void withNoQuickUnlockKeyALongPasswordTypedKeyByKeyOpensTheVaultWithNoIntruderPhoto() throws Exception {
        AppUtils.switchLauncherIcon(app, false, true);
        SafeSharedPrefs.putBoolean("unlock", true);
        SafeSharedPrefs.putString("number_password", "135790");
        // With this setting at 0 the vault has to open as soon as the six digits are typed; the
        // test never presses transform.
        SafeSharedPrefs.putInt("quick_unlock_need_equal_type", 0);
        // Intruder photos are switched on, so the loop below shows that a correct password starts
        // no RecordService even when the setting would allow it.
        SafeSharedPrefs.putBoolean("intruder_shoot", true);

        Activity converter = Host.start(0);
        type(converter, "135790");
        assertEquals(SafeBoxActivity.class.getName(),
                shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
        Intent service;
        // getNextStartedService removes what it returns, so the loop drains every service started
        // so far and stops at the first null; any RecordService among them fails the test.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals(RecordService.class.getName(), service.getComponent().getClassName());
        }
    }

    @Test
    public void withTheFingerprintSettingOnAMatchingFingerOpensTheVaultFromTheConverter() throws Exception {
        AppUtils.switchLauncherIcon(app, false, true);
        SafeSharedPrefs.putBoolean("unlock", true);
        SafeSharedPrefs.putBoolean("fingerprint_lock", true);
        // The fingerprint feature flag, detected hardware and one enrolled fingerprint are all
        // set, so that each of the app's fingerprint checks finds a usable sensor.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity converter = Host.start(0);

        // The success is reported to the callback the converter registered; idling the main looper
        // then runs whatever the app posts in response before the started activity is read.
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();

        assertEquals(SafeBoxActivity.class.getName(),
                shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SafeSharedPrefs.getBoolean2("unlock", true));
    }

    @Test
    public void withTheIconHiddenDiallingTheOpenNumberOpensTheApp() throws Exception {
        // Hiding the icon needs another way in: the user opens the app once from the browser link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("anzenbokusu://open"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the browsable view intent proves the manifest routes the link to
        // OpenFormBrowserActivity before the test opens it.
        ResolveInfo browserEntry = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(OpenFormBrowserActivity.class.getName(), browserEntry.activityInfo.name);
        Activity entry = Robolectric.buildActivity(OpenFormBrowserActivity.class, link).setup().get();
        // Opening the link must lead to SplashActivity, the same screen the dialled number has to
        // start at the end of the test.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        Activity hide = Robolectric.buildActivity(HideAppIconActivity.class).setup().get();
        hide.findViewById(R.id.hide_app_icon_group).performClick();
        // An empty result means every launcher entry of the package is disabled, the calculator
        // aliases included.
        assertTrue(launcherIcons().isEmpty());
        // getNextStartedActivity removes what it returns, so calling it until it gives null
        // empties the queue of starts recorded so far.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Only what the dialling starts counts below.
        }

        // dial waits about half a second before returning, so a start caused by this number would
        // already be recorded by now.
        dial("#2222");
        assertNull(shadowOf(app).getNextStartedActivity());
        dial("#1111");
        // The start is read from the application, not from an activity, since the call broadcast
        // reaches the app without any screen in front.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSystemsManageSpaceButtonIsAWayInThatLetsTheIconHide() throws Exception {
        // manageSpaceActivityName comes from the manifest and is the screen the system settings
        // open for managing the app's space.
        String manageSpace = app.getApplicationInfo().manageSpaceActivityName;
        assertEquals(OpenFormManageSpaceActivity.class.getName(), manageSpace);
        Activity entry = Robolectric.buildActivity(OpenFormManageSpaceActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        Activity hide = Robolectric.buildActivity(HideAppIconActivity.class).setup().get();
        hide.findViewById(R.id.hide_app_icon_group).performClick();
        assertTrue(launcherIcons().isEmpty());
    }

    @Test
    public void aSkinPickedFromTheCalculatorShowsOnIt() throws Exception {
        // The calculator here comes from LockTest's helpers; a long press on its expression view
        // must start the skin picker with the intent the picker is built from.
        LockTest.numberPasswordSet(PASSWORD);
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = LockTest.start();
        calculator.findViewById(R.id.calc_expression_tv).performLongClick();
        Activity picker = Robolectric.buildActivity(CalculatorThemeSelectActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        RecyclerView skins = picker.findViewById(R.id.recycler_view);
        // RecyclerView has no child views until a layout pass, so item 2 is scrolled to and laid
        // out at a fixed size before its holder is asked for; without this,
        // findViewHolderForAdapterPosition returns null.
        skins.scrollToPosition(2);
        layout(skins);

        skins.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Picking a skin finishes the picker, leaving the calculator beneath it.
        assertTrue(picker.isFinishing());

        // The calculator under the picker has not come back to the front yet.
        View display = (View) calculator.findViewById(R.id.calc_expression_tv).getParent();
        // The three colours are read from the calculator while it is still behind the picker, so
        // the third skin has to be applied when it is picked rather than when the calculator
        // resumes.
        assertEquals(0xffffffff, ((ColorDrawable) display.getBackground()).getColor());
        assertEquals(0xfff17e3f, ((TextView) calculator.findViewById(R.id.calc_plus)).getCurrentTextColor());
        assertEquals(0xff222222, ((TextView) calculator.findViewById(R.id.calc_7)).getCurrentTextColor());
    }

    /**
     * The system's job scheduler: enqueued work runs in its JobIntentService, created on the main
     * thread, with the work handled on a thread of its own.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class SystemJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * The base shadow's enqueue still runs at the end and its return value is passed on; the
         * override only adds actually running the work.
         */
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Posting to the main looper means the service is created only when the test next
            // idles the looper, after enqueue has returned to the app.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // The job's component names the service class; asSubclass throws
                    // ClassCastException if that class is not a Service.
                    Class<? extends Service> type = Class.forName(job.getService().getClassName())
                            .asSubclass(Service.class);
                    // create() runs the service's onCreate on the main thread, where the post
                    // above runs.
                    ServiceController<? extends Service> service = Robolectric.buildService(type).create();
                    // onHandleWork is declared on JobIntentService, so the lookup is done there;
                    // invoke then dispatches to the subclass's override.
                    Method handle = androidx.core.app.JobIntentService.class
                            .getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    // The work runs on a thread of its own, so app code that blocks in
                    // onHandleWork does not hold up the main looper; tests see its effects only
                    // after waiting in real time.
                    new Thread(() -> {
                        try {
                            handle.invoke(service.get(), work.getIntent());
                        } catch (ReflectiveOperationException e) {
                            // Thrown on the worker thread, this ends that thread only; the test
                            // does not fail here, and the service is then never destroyed.
                            throw new IllegalStateException(e);
                        }
                        // The service is destroyed on the main looper, where it was created, and
                        // only after onHandleWork has returned.
                        new Handler(Looper.getMainLooper()).post(service::destroy);
                    }).start();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            return super.enqueue(job, work);
        }
    }

    /** An outgoing call, as the phone app announces it: the number is the broadcast's data. */
    private void dial(String number) throws InterruptedException {
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The number goes in as the ordered broadcast's initial result data, where receivers of a
        // NEW_OUTGOING_CALL broadcast read it.
        app.sendOrderedBroadcast(call, null, null, null, Activity.RESULT_OK, number, null);
        // Ten rounds of a 50 ms real sleep followed by a main-looper idle give the receiver, and
        // anything it posts or hands to another thread, about half a second.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private List<ResolveInfo> launcherIcons() {
        // Only MAIN and LAUNCHER activities of this package are asked for, and disabled entries
        // are left out of the result; the icon tests count exactly these entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(launcher, 0);
    }

    /**
     * Presses one key per character, in order; a character with no key of that exact text fails in
     * keyFor.
     */
    private static void type(Activity converter, String digits) {
        TableLayout keypad = converter.findViewById(R.id.number_keyboard_tlyt);
        for (char digit : digits.toCharArray()) {
            keyFor(keypad, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Searches the keypad row by row and returns the first TextView whose text equals the digit,
     * skipping any other views. Every child of the keypad must be a TableRow, or the cast throws.
     */
    private static View keyFor(TableLayout keypad, String digit) {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            TableRow row = (TableRow) keypad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                if (key instanceof TextView && digit.contentEquals(((TextView) key).getText())) {
                    return key;
                }
            }
        }
        // A missing key fails the test with the digit named, instead of a null pointer at the
        // click.
        throw new AssertionError("no key " + digit);
    }

    /**
     * Exact 1080 by 1920 measure specs give the list a fixed screen size, so its layout pass
     * creates the rows the picker test clicks.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
