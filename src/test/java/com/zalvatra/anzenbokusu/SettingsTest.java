/*
 * Robolectric tests that drive the settings hub and the screens it opens, checking both what
 * SafeSharedPrefs stores and what a screen shows when opened again. Before each test the default
 * EventBus is replaced and a password and security question are stored, so the app starts as if
 * already set up. startToVaultHome follows the splash screen until the vault home is in front;
 * openSettings, tap and click then move between screens, with Host.follow turning each started
 * intent into a running screen and idle draining the main looper after every tap. The static
 * helpers are package-visible and used beyond this class.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.zalvatra.anzenbokusu.db.entity.SecurityQuestion;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AccessibilityGuideActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AdvancedSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BackupActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ChangeDeviceActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.CommonSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FAQActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FakeIconSettingsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FilePreventLoseActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FindLostFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.MigrationActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.RestoreAndExportActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SecretCameraSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SettingsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.ThemeManagerActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.VideoIntroActivity;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment;
import com.zalvatra.anzenbokusu.widgets.calculator.CalculatorActivity;
import com.zalvatra.anzenbokusu.widgets.chatbot.ui.ChatActivity;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.SafeSharedPrefs;

/**
 * The settings hub and the screens it opens, driven from the vault home after unlocking.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application context, used for system services and the cache directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void userHasSetUpTheLock() throws Exception {
        // Done before anything else, so the app in this test subscribes to a bus of its own.
        freshEventBus();
        // What the lock job leaves behind: a password and a security question.
        SafeSharedPrefs.putString("number_password", "1234");
        // The question is stored as Gson JSON of a SecurityQuestion.
        SafeSharedPrefs.putString("security_question", new Gson().toJson(new SecurityQuestion("Pet", "Rex")));
    }

    /**
     * Robolectric runs the tests in one JVM, where the default EventBus still holds the App and
     * screens of earlier tests; this test's App gets a bus of its own, as in a new process.
     */
    static void freshEventBus() throws Exception {
        // Clearing the private static field makes the next getDefault build a new bus, since
        // getDefault creates one when none is set.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The application is subscribed again on the new bus.
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
    }

    /**
     * From the program's start to the vault home, giving the splash screen's start-up thread real
     * time (up to half a minute on a slow machine).
     */
    static Activity startToVaultHome() throws Exception {
        Activity front = Host.start(1000);
        // Up to 600 rounds of a 50 ms real sleep make the half minute: 600 × 50 ms = 30 s.
        for (int i = 0; i < 600 && front instanceof SplashActivity; i++) {
            // The real sleep gives the start-up thread wall-clock time; idleFor only moves the
            // looper's simulated clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each screen the splash
            // starts is followed once.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = Host.follow(next, 300);
            }
        }
        // Fails here if the splash is still in front after the last round.
        assertEquals(SafeBoxActivity.class, front.getClass());
        return front;
    }

    /** From the program's start to the vault home, then its settings menu item. */
    static Activity openSettings() throws Exception {
        return openSettings(startToVaultHome());
    }

    /** The vault home's settings menu item. */
    static Activity openSettings(Activity home) throws Exception {
        // Clicks the item in the vault home's options menu.
        shadowOf(home).clickMenuItem(R.id.setting);
        Activity settings = Host.follow(shadowOf(home).getNextStartedActivity(), 300);
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    /** Taps a view and lets the main thread run, so the next tap is taken too. */
    static void click(View view) {
        view.performClick();
        // Posted work from the tap runs now; without it a later tap could land before the screen
        // has reacted to this one.
        idle();
    }

    /** Taps a row and opens what it starts, as Android would. */
    static Activity tap(Activity screen, int id) throws Exception {
        click(screen.findViewById(id));
        // Taking the intent removes it, so the next tap on the same screen sees only what that tap
        // started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The failure names the row by its resource entry name.
        assertNotNull("row " + screen.getResources().getResourceEntryName(id) + " starts nothing", next);
        return Host.follow(next, 300);
    }

    static void idle() {
        // Runs only tasks due now and does not move the clock; delayed work needs idleFor, used by
        // the tests that wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickPositive(Dialog dialog) {
        // Handles both the framework and the AppCompat AlertDialog; any other dialog type throws
        // ClassCastException.
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Ticks an item of the shown single-choice dialog and confirms it. */
    private static void choose(int item) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ListView list = dialog.getListView();
        // Clicks the row view the adapter builds for the item; the index serves as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        clickPositive(dialog);
    }

    @After
    public void leaveNothingQueued() {
        // Pending main-thread work runs before the next test starts.
        idle();
    }

    @Test
    public void eachSettingsRowOpensItsScreen() throws Exception {
        Activity settings = openSettings();
        // Each row pairs a view id with the screen class it should start; all are tapped on the
        // same settings screen, which stays alive.
        Object[][] rows = {
                {R.id.common_setting_tv, CommonSettingActivity.class},
                {R.id.safe_setting_tv, SafeSettingActivity.class},
                {R.id.advanced_setting_tv, AdvancedSettingActivity.class},
                {R.id.fake_icon_setting_tv, FakeIconSettingsActivity.class},
                {R.id.secret_camera_setting_tv, SecretCameraSettingActivity.class},
                {R.id.backup_tv, BackupActivity.class},
                {R.id.restore_and_export_tv, RestoreAndExportActivity.class},
                {R.id.change_device_tv, ChangeDeviceActivity.class},
                {R.id.change_device_tv2, MigrationActivity.class},
                {R.id.file_prevent_lose_tv, FilePreventLoseActivity.class},
                {R.id.find_lost_file_tv, FindLostFileActivity.class},
                {R.id.help_tv, ChatActivity.class},
                {R.id.about_tv, AboutActivity.class},
        };
        for (Object[] row : rows) {
            // The id needs a cast because the table holds plain objects.
            assertEquals(row[1], tap(settings, (Integer) row[0]).getClass());
        }
        // The account row leads nowhere yet and is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.account_info_tv).getVisibility());
    }

    @Test
    public void shareUninstallAndOfflineFaq() throws Exception {
        Activity settings = openSettings();

        click(settings.findViewById(R.id.friend_share_tv));
        // The share goes through a chooser; the actual send intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.share_text_gp_vault), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings.findViewById(R.id.uninstall_tv));
        Intent uninstall = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // ACTION_DELETE with a package: URI for this app's own package.
        assertEquals("package:" + settings.getPackageName(), uninstall.getDataString());

        // Without a network the FAQ is the one bundled with the app; a question opens its answer.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity faq = tap(settings, R.id.faq_tv);
        assertEquals(FAQActivity.class, faq.getClass());
        View answer = faq.findViewById(R.id.change_mobile_explanation_group);
        // The answer stays hidden until its question is tapped.
        assertEquals(View.GONE, answer.getVisibility());
        click(faq.findViewById(R.id.change_mobile_group));
        assertEquals(View.VISIBLE, answer.getVisibility());
    }

    @Test
    public void commonSettingsStoreWhatTheyShow() throws Exception {
        Activity common = tap(openSettings(), R.id.common_setting_tv);
        Switch recycleBin = common.findViewById(R.id.recycle_bin_switch);
        // The recycle bin starts on.
        assertTrue(recycleBin.isChecked());

        // Tapping the row toggles the switch.
        click(common.findViewById(R.id.recycle_bin_group));
        click(common.findViewById(R.id.slide_transition_group));
        // Item 3 is stored as 3 and later shown as R.string.fade.
        choose(3);
        click(common.findViewById(R.id.slide_interval_group));
        ((SeekBar) latestDialog().findViewById(R.id.size_sb)).setProgress(7);

        // Each getter's default differs from the expected value, so a key that was never written
        // fails the check; an unset recycler_bin would read true here.
        assertFalse(SafeSharedPrefs.getBoolean2("recycler_bin", true));
        assertEquals(3, SafeSharedPrefs.getInt2("slideshow_transition", 0));
        assertEquals(7, SafeSharedPrefs.getInt2("slideshow_interval", 3));
        // Opened again, the screen shows what was stored.
        Activity again = Host.follow(new Intent(common, CommonSettingActivity.class), 300);
        assertFalse(((Switch) again.findViewById(R.id.recycle_bin_switch)).isChecked());
        assertEquals(again.getString(R.string.fade),
                ((TextView) again.findViewById(R.id.current_slide_transition_tv)).getText().toString());
        // The interval text is the format string filled with 7.
        assertEquals(again.getString(R.string.slideshow_interval_value, 7),
                ((TextView) again.findViewById(R.id.current_slide_interval_tv)).getText().toString());
    }

    @Test
    public void theChosenStartPageIsTheTabTheVaultOpensOn() throws Exception {
        Activity vault = startToVaultHome();
        Activity common = tap(openSettings(vault), R.id.common_setting_tv);
        click(common.findViewById(R.id.default_fragment_group));
        // Item 1 is expected to be the browser tab.
        choose(1);
        // The vault is left, and the app started again.
        vault.finish();

        // The second start reads the stored choice.
        Activity home = startToVaultHome();
        BottomNavigationView bar = home.findViewById(R.id.bottom_bar);
        assertEquals(R.id.tab_browser, bar.getSelectedItemId());
        // The first fragment of the new home is the browser fragment.
        assertTrue(((SafeBoxActivity) home).getSupportFragmentManager().getFragments().get(0) instanceof BrowserFragment);
    }

    @Test
    public void shakeAboveTheSensitivityLocksTheAppAndOneBelowDoesNot() throws Exception {
        // The phone has an accelerometer.
        SensorManager sensors = context.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the settings screen opens, so that screen can find it.
        shadowOf(sensors).addSensor(accelerometer);
        Activity common = tap(openSettings(), R.id.common_setting_tv);

        // Turning the switch on reveals the sensitivity controls.
        click(common.findViewById(R.id.rock_close_group));
        assertEquals(View.VISIBLE, common.findViewById(R.id.rock_close_sensi_group).getVisibility());
        // Progress 10 is a threshold of 20: sideways shakes count above 18.
        ((SeekBar) common.findViewById(R.id.rock_close_sensi_sb)).setProgress(10);
        // The setting is stored as on.
        assertTrue(SafeSharedPrefs.getBoolean2("rock_close_app", false));

        // A sideways 17 is not above 18, so nothing locks and no screen starts.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{17f, 0f, 9.8f}).build());
        assertFalse(SafeSharedPrefs.getBoolean2("unlock", false));
        assertNull(shadowOf(common).getNextStartedActivity());

        // A sideways 19 is above 18, so this shake locks the app.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{19f, 0f, 9.8f}).build());
        assertTrue(SafeSharedPrefs.getBoolean2("unlock", false));
        // Started from the application; the host records it with the screen in front.
        Intent home = shadowOf(common).getNextStartedActivity();
        // A HOME-category intent, sending the user to the launcher.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Coming back to the app asks for the password through the calculator.
        Intent back = new Intent(common, CommonSettingActivity.class);
        // Reopening a settings screen now lands on the calculator.
        assertEquals(CalculatorActivity.class, Host.follow(back, 300).getClass());
    }

    @Test
    public void screenshotBanSecuresTheNextScreen() throws Exception {
        Activity settings = openSettings();
        Activity advanced = tap(settings, R.id.advanced_setting_tv);
        // Masking leaves only the FLAG_SECURE bit; it is clear before the setting is turned on.
        assertEquals(0, advanced.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        click(advanced.findViewById(R.id.screen_shoot_forbid_group));
        assertTrue(((Switch) advanced.findViewById(R.id.screen_shoot_forbid_switch)).isChecked());
        // The toast says the change applies on restart; only a screen opened afterwards is checked
        // for the flag.
        assertEquals(advanced.getString(R.string.change_restart_apply), ShadowToast.getTextOfLatestToast());

        // The settings screen is still alive, so it can be tapped again.
        Activity next = tap(settings, R.id.common_setting_tv);
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
                next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void chosenLanguageIsStoredAndTheVaultRestartsInIt() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.change_language_tv));
        // Item 9 is stored as 9 and the restarted vault's locale is French.
        choose(9);

        assertEquals(9, SafeSharedPrefs.getInt2("current_language", 0));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        // Exact equality: a new task with the old one cleared, and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        Activity home = Host.follow(restart, 300);
        assertEquals(SafeBoxActivity.class, home.getClass());
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws Exception {
        File cached = new File(context.getCacheDir(), "thumb.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 = 3,145,728 zero bytes, which the hub shows as "3MB".
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = openSettings();
        TextView size = settings.findViewById(R.id.current_setting_status_tv);
        assertEquals("3MB", size.getText().toString());

        click(settings.findViewById(R.id.clear_cash_group));
        // Two seconds of simulated time let delayed clearing and the size refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(cached.exists());
        // After clearing the size reads "0KB".
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void themeColourPickedIsStoredAndPreviewed() throws Exception {
        Activity common = tap(openSettings(), R.id.common_setting_tv);
        Activity themes = tap(common, R.id.theme_manager_group);
        assertEquals(ThemeManagerActivity.class, themes.getClass());

        click(themes.findViewById(R.id.accent_theme_group));
        Dialog dialog = latestDialog();
        // The first preset colour, then Done.
        int red = themes.getResources().getIntArray(R.array.primary_colors)[0];
        // The swatch is found by searching the dialog's view tree.
        View swatch = findSwatch(dialog.getWindow().getDecorView());
        click(swatch);
        clickPositive(dialog);

        assertEquals(red, SafeSharedPrefs.getInt2("accent_color", 0));
        GradientDrawable preview = (GradientDrawable) themes.findViewById(R.id.accent_theme_iv).getBackground();
        // The preview's background colour matches the picked colour.
        assertEquals(red, preview.getColor().getDefaultColor());
    }

    /**
     * Depth-first: returns the first child of the first GridLayout found; an empty grid gives null
     * and the search goes on to later siblings, and null comes back if none has a child.
     */
    private static View findSwatch(View view) {
        if (view instanceof android.widget.GridLayout) {
            return ((android.widget.GridLayout) view).getChildAt(0);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findSwatch(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void securitySettingsStoreWhatTheyShow() throws Exception {
        Activity safe = tap(openSettings(), R.id.safe_setting_tv);
        Switch leftLock = safe.findViewById(R.id.left_lock_switch);
        // The starting state is read rather than assumed, so the check holds whichever way the
        // switch starts.
        boolean before = leftLock.isChecked();

        click(safe.findViewById(R.id.left_lock_group));
        click(safe.findViewById(R.id.screen_off_action_group));
        // Item 2 is stored as 2 and later shown as R.string.return_desktop.
        choose(2);

        // Both defaults differ from what the taps store only when the state changed; the switch is
        // compared with its negated starting state.
        assertEquals(!before, SafeSharedPrefs.getBoolean2("left_lock", true));
        assertEquals(2, SafeSharedPrefs.getInt2("screen_off_action", 1));
        Activity again = Host.follow(new Intent(safe, SafeSettingActivity.class), 300);
        assertEquals(!before, ((Switch) again.findViewById(R.id.left_lock_switch)).isChecked());
        assertEquals(again.getString(R.string.return_desktop),
                ((TextView) again.findViewById(R.id.current_screen_off_action_tv)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndRemembersARating() throws Exception {
        Activity about = tap(openSettings(), R.id.about_tv);
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().length() > 0);
        // The update row shows on the about screen.
        assertEquals(View.VISIBLE, about.findViewById(R.id.version_update_tv).getVisibility());

        // The options menu item opens the rating dialog.
        shadowOf(about).clickMenuItem(R.id.love_us);
        Dialog rate = latestDialog();
        // The stars show before one is picked.
        assertNotNull(((ImageView) rate.findViewById(R.id.star_iv1)).getDrawable());
        // Picks the fourth star before confirming.
        click(rate.findViewById(R.id.star_iv4));
        clickPositive(rate);
        // One second of simulated time lets delayed work after Done run before the flag is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(SafeSharedPrefs.getBoolean2("gave_reputation", false));
    }

    @Test
    public void chatbotAnswersWhatItKnowsAndAsksToRewordTheRest() throws Exception {
        Activity chat = tap(openSettings(), R.id.help_tv);
        ListView messages = chat.findViewById(R.id.lv_message);
        EditText input = chat.findViewById(R.id.et_msg);

        input.setText("How do I move to a new phone?");
        click(chat.findViewById(R.id.iv_send_msg));
        String reply = lastMessage(messages);
        // The reply itself is the assert's message, so a failure shows what the bot said.
        assertTrue(reply, reply.startsWith("Your files are stored only on your device"));

        input.setText("xyzzy");
        click(chat.findViewById(R.id.iv_send_msg));
        assertEquals("I didn't get your meaning. Can you reword your statement?", lastMessage(messages));
        // The input box is emptied after sending.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void guidesOverOtherScreensCloseOnATouch() throws Exception {
        Activity home = startToVaultHome();
        Activity guide = Host.follow(new Intent(home, AccessibilityGuideActivity.class), 300);
        assertEquals(guide.getString(R.string.open_accessibility_introduce_fake),
                ((TextView) guide.findViewById(R.id.guide_tv)).getText().toString());
        Activity intro = Host.follow(new Intent(home, VideoIntroActivity.class), 300);

        for (Activity overlay : new Activity[]{guide, intro}) {
            // A down event at (10, 10) with zero down and event times and no meta state.
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertTrue(overlay.isFinishing());
        }
        // The video player shows its intro only once.
        assertTrue(SafeSharedPrefs.getBoolean2("already_showed_video_intro", false));
    }

    private static String lastMessage(ListView messages) {
        // Index of the last message; the list is expected to hold at least one, since an empty
        // adapter gives -1.
        int last = messages.getAdapter().getCount() - 1;
        // The row is built fresh by the adapter, so this works without the list having been laid
        // out.
        View row = messages.getAdapter().getView(last, null, messages);
        return ((TextView) row.findViewById(R.id.tv_message)).getText().toString();
    }
}
