/*
 * Tests the lock through the app's real screens: setting a first number password or pattern,
 * locking when the screen goes off, unlocking through the calculator and the number pad or pattern
 * screen, time mode, fingerprint, changing passwords, recovering one by the security question, and
 * the lock screen wallpaper. The static helpers act as the user's hands: start and next move from
 * screen to screen by following the intents each screen records, while typeOnPad, press and draw
 * feed taps and touches to the views. Tests store settings through SafeSharedPrefs before start,
 * since the first screen depends on them, and read stored values back the same way.
 */
package com.zalvatra.anzenbokusu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AlterPasswordActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SetSecurityQuestionActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SplashActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UnlockModeSettingActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UnlockThemeActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.UseInstructionsActivity;
import com.zalvatra.anzenbokusu.widgets.calculator.CalculatorActivity;
import com.zalvatra.anzenbokusucal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    // ---------------------------------------------------------------- the user's hands

    /**
     * Starts the app from the launcher, as Host does, and waits (real time, up to 20 s) until the
     * splash has opened the first screen, which its own threads take a while to do.
     */
    static Activity start() throws InterruptedException {
        // One second of looper time first; if 20 s of real time pass with the splash still in
        // front, the splash itself is returned and the caller's class check fails.
        Activity front = Host.start(1000);
        long deadline = System.currentTimeMillis() + 20000;
        while (front instanceof SplashActivity && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            // Each round sleeps 100 ms of real time, then lets next idle 200 ms of looper time.
            front = next(front, 200);
        }
        return front;
    }

    /** Lets the screen in front run for the given time, then follows the screen it opened, if any. */
    static Activity next(Activity current, long millis) throws InterruptedException {
        // 20 ms of real sleep before each 100 ms of looper time, so millis 300 gives 3 rounds.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The activity's recorded start is taken first, then the application's; with neither,
        // current itself comes back, which is how tests show a screen stayed in front.
        Intent intent = shadowOf(current).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The new screen gets the same millis of looper time through follow.
        return intent == null ? current : Host.follow(intent, millis);
    }

    /**
     * Taps the digits on the number pad by their labels. The looper runs before each tap, not after
     * the last one, since running it plays the screen's animations to their end and moves the clock
     * past the time a message stays up.
     */
    static void typeOnPad(Activity pad, String digits) {
        for (char digit : digits.toCharArray()) {
            ShadowLooper.idleMainLooper();
            // Labels are searched only inside the keyboard table, so a digit shown elsewhere on
            // the screen is never tapped.
            labelled(pad.findViewById(R.id.number_keyboard_tlyt), String.valueOf(digit)).performClick();
        }
    }

    /** Presses the calculator's keys. */
    static void press(Activity calculator, String keys) {
        // A key's index in this string picks the id at the same index in ids, so '×' and '÷' must
        // be the exact characters tests pass; a character not in the string gives index -1 and an
        // ArrayIndexOutOfBoundsException.
        String labels = "0123456789.+-×÷=C";
        int[] ids = {R.id.calc_0, R.id.calc_1, R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5,
                R.id.calc_6, R.id.calc_7, R.id.calc_8, R.id.calc_9, R.id.calc_dot, R.id.calc_plus,
                R.id.calc_minus, R.id.calc_multiply, R.id.calc_divide, R.id.calc_equal, R.id.calc_clear};
        for (char key : keys.toCharArray()) {
            calculator.findViewById(ids[labels.indexOf(key)]).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Draws a pattern through the dots (0-8, row by row) with one finger stroke. */
    static void draw(Activity screen, int... dots) {
        // Idling first gives the view its size before the cell size is taken from it.
        ShadowLooper.idleMainLooper();
        View view = screen.findViewById(R.id.pattern_lock_view);
        // The view splits into a 3 by 3 grid; dot d sits at the centre of column d % 3 and row d /
        // 3, so in a 300 by 300 view dot 5 is at x 250, y 150.
        float width = view.getWidth() / 3f;
        float height = view.getHeight() / 3f;
        // All events share one down time with event times 50 ms apart, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        // The loop runs dots.length + 1 times: DOWN on the first dot, MOVE through each later dot,
        // and UP again at the last dot; dots 0, 1, 2, 5 give DOWN, MOVE, MOVE, MOVE, UP.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action,
                    (dot % 3) * width + width / 2, (dot / 3) * height + height / 2, 0));
        }
    }

    /** The screen is switched off, then on again over the screen that was in front. */
    static Activity screenOffAndBack(Activity front) throws InterruptedException {
        // SCREEN_OFF goes out as a broadcast, then the front screen is paused and resumed by hand
        // as turning the screen off and on would do, giving the app the chance to put its lock in
        // front.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(front);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(front);
        // Follows whatever screen the resume opened.
        return next(front, 200);
    }

    static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The names of the folders the vault screen shows, once its own thread has loaded some (up to 10 s). */
    static List<String> folders(Activity vault) throws InterruptedException {
        RecyclerView list = vault.findViewById(R.id.recycler_view);
        // The adapter's data is read again each round, since loading may replace the list instead
        // of filling it.
        List<?> boxes = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (long deadline = System.currentTimeMillis() + 10000;
             boxes.isEmpty() && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            boxes = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        }
        List<String> names = new ArrayList<>();
        for (Object box : boxes) {
            // The cast means every row in the adapter must be a SafeBox.
            names.add(((SafeBox) box).getFolderName());
        }
        return names;
    }

    /**
     * Depth-first over the children only, not the group itself; null when no TextView shows the
     * label, which makes the caller's performClick throw.
     */
    private static View labelled(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = labelled((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the first password and the security question jobs store, for the tests that start later. */
    static void numberPasswordSet(String password) {
        SafeSharedPrefs.putBoolean("read_use_instructions", true);
        SafeSharedPrefs.putString("number_password", password);
        // In these tests mode 1 goes with a number password, 0 with a gesture password and 2 with
        // time mode.
        SafeSharedPrefs.putInt("unlock_mode", 1);
        SafeSharedPrefs.putBoolean("pass_security_question", true);
    }

    /** From the start, a new user reads the instructions and reaches the number pad. */
    private static Activity firstPasswordPad() throws InterruptedException {
        Activity instructions = start();
        // With nothing stored yet, the start lands on the instructions.
        assertEquals(UseInstructionsActivity.class, instructions.getClass());
        instructions.findViewById(R.id.login_or_register_btn).performClick();
        return next(instructions, 300);
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void firstNumberPasswordThenScreenOffLocksAndThePasswordOnTheCalculatorOpensTheVault() throws Exception {
        Activity pad = firstPasswordPad();
        // The pad asks for the password twice; the title changes after the first entry.
        assertEquals(string(R.string.set_your_password), text(pad, R.id.title_tv));
        typeOnPad(pad, "2580");
        assertEquals(string(R.string.confirm_your_password), text(pad, R.id.title_tv));
        typeOnPad(pad, "2580");
        // 700 ms of looper time lets the pad store the password and open the security question.
        Activity question = next(pad, 700);
        assertEquals(SetSecurityQuestionActivity.class, question.getClass());
        question.findViewById(R.id.pass_btn).performClick();
        // Passing the question asks for confirmation; the positive button leads on to the vault.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity vault = next(question, 300);
        assertEquals(SafeBoxActivity.class, vault.getClass());

        // Turning the screen off and on brings the calculator up over the vault.
        Activity calculator = screenOffAndBack(vault);
        assertEquals(CalculatorActivity.class, calculator.getClass());
        // The password followed by = on the calculator opens the vault.
        press(calculator, "2580=");

        assertEquals(SafeBoxActivity.class, next(calculator, 300).getClass());
    }

    @Test
    public void calculatorCalculatesAndAWrongPasswordOnlyGivesAResult() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        assertEquals(CalculatorActivity.class, calculator.getClass());

        // 12+30 gives 42; after C, 2+3×4 gives 14, so multiplication is done before addition.
        press(calculator, "12+30=");
        assertEquals("42", text(calculator, R.id.calc_result_tv));
        press(calculator, "C2+3×4=");
        assertEquals("14", text(calculator, R.id.calc_result_tv));
        // 2581 is one digit off the password: the calculator shows it as a result and opens no
        // screen, which next returning the same activity confirms.
        press(calculator, "C2581=");

        assertEquals("2581", text(calculator, R.id.calc_result_tv));
        assertEquals(calculator, next(calculator, 300));
    }

    @Test
    public void numberPadRefusesAWrongPasswordAndOpensTheVaultOnTheRightOne() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        // The calculator keys 11223344 then = open the number pad whatever the password.
        press(calculator, "11223344=");
        Activity pad = next(calculator, 300);
        assertEquals(NumberPasswordActivityN.class, pad.getClass());

        typeOnPad(pad, "1111");
        // The error shows at once after the fourth digit, before the looper runs, since typeOnPad
        // idles only before taps.
        assertEquals(string(R.string.password_error), text(pad, R.id.title_tv));
        // After 700 ms the pad is still in front.
        assertEquals(pad, next(pad, 700));
        typeOnPad(pad, "2580");

        assertEquals(SafeBoxActivity.class, next(pad, 700).getClass());
    }

    @Test
    public void sixWrongPasswordsLockThePadEvenForTheRightOne() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        press(calculator, "11223344=");
        Activity pad = next(calculator, 300);
        // Six wrong tries; the right one after them meets a showing dialog, and the pad stays in
        // front.
        for (int i = 0; i < 6; i++) {
            typeOnPad(pad, "1111");
        }
        typeOnPad(pad, "2580");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(pad, next(pad, 700));
    }

    @Test
    public void timeModeTakesTheClockAsThePassword() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putInt("unlock_mode", 2);
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        press(calculator, "11223344=");
        Activity pad = next(calculator, 300);

        // The hour and minute in 24-hour form, so 09:05 is typed as 0905, which time mode takes as
        // the password.
        typeOnPad(pad, new SimpleDateFormat("HHmm", Locale.ENGLISH).format(new Date()));

        assertEquals(SafeBoxActivity.class, next(pad, 700).getClass());
    }

    @Test
    public void firstPatternThenThePatternScreenRefusesAWrongOneAndOpensTheVault() throws Exception {
        Activity pad = firstPasswordPad();
        // The gesture link on the first-password pad switches setup to a pattern.
        pad.findViewById(R.id.gesture_unlock_tv).performClick();
        Activity patternScreen = next(pad, 300);
        assertEquals(GesturePasswordActivityN.class, patternScreen.getClass());
        assertEquals(string(R.string.draw_your_pattern), text(patternScreen, R.id.title_tv));
        // Dots 0, 1, 2, 5 run along the top row and down to the middle right; the same pattern is
        // drawn again to confirm it.
        draw(patternScreen, 0, 1, 2, 5);
        assertEquals(string(R.string.confirm_your_pattern), text(patternScreen, R.id.title_tv));
        draw(patternScreen, 0, 1, 2, 5);
        Activity question = next(patternScreen, 300);
        question.findViewById(R.id.pass_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The vault is followed, then the screen goes off, bringing up the calculator.
        Activity calculator = screenOffAndBack(next(question, 300));
        press(calculator, "11223344=");
        Activity lock = next(calculator, 300);
        assertEquals(GesturePasswordActivityN.class, lock.getClass());

        // 0, 3, 6, 7 differs from the stored pattern, so the title shows the error and the screen
        // stays.
        draw(lock, 0, 3, 6, 7);
        assertEquals(string(R.string.password_error), text(lock, R.id.title_tv));
        assertEquals(lock, next(lock, 700));
        draw(lock, 0, 1, 2, 5);

        assertEquals(SafeBoxActivity.class, next(lock, 300).getClass());
    }

    @Test
    public void changingThePatternInTheUnlockSettingsAsksForTheOldOne() throws Exception {
        SafeSharedPrefs.putBoolean("read_use_instructions", true);
        // The pattern is stored as its dot numbers in order, matching what draw traces for 0, 1,
        // 2, 5.
        SafeSharedPrefs.putString("gesture_password", "0125");
        SafeSharedPrefs.putInt("unlock_mode", 0);
        SafeSharedPrefs.putBoolean("pass_security_question", true);
        Activity vault = start();
        // The unlock settings screen is started straight from the vault instead of through the
        // menu.
        Activity settings = Host.follow(new Intent(vault, UnlockModeSettingActivity.class), 300);
        settings.findViewById(R.id.alter_gesture_password_group).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity patternScreen = next(settings, 300);
        assertEquals(string(R.string.confirm_old_pattern), text(patternScreen, R.id.title_tv));

        // A wrong old pattern shows the error; a second of looper time passes before the right
        // one.
        draw(patternScreen, 0, 4, 8, 7);
        assertEquals(string(R.string.password_error), text(patternScreen, R.id.title_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The right old pattern, then the new pattern twice, to set it and confirm it, then a
        // dialog to accept.
        draw(patternScreen, 0, 1, 2, 5);
        draw(patternScreen, 0, 4, 8, 7);
        draw(patternScreen, 0, 4, 8, 7);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // getString2 reads the stored pattern; 0487 is the dot string of the new one.
        assertEquals("0487", SafeSharedPrefs.getString2("gesture_password", ""));
        assertTrue(patternScreen.isFinishing());
    }

    @Test
    public void changingTheNumberPasswordMovesTheVaultBehindTheNewOne() throws Exception {
        numberPasswordSet("2580");
        VaultRepository repository = VaultRepository.getInstance();
        // A folder made under the old password must still show once the new password opens the
        // vault.
        repository.saveSafeBox(new SafeBox("Trips", repository.getNextSortIndex(), AppUtils.getStoredCredential(), false));
        Activity vault = start();
        Activity settings = Host.follow(new Intent(vault, UnlockModeSettingActivity.class), 300);
        settings.findViewById(R.id.alter_number_password_group).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity alter = next(settings, 300);
        assertEquals(AlterPasswordActivity.class, alter.getClass());
        ((EditText) alter.findViewById(R.id.origin_password_et)).setText("2580");
        ((EditText) alter.findViewById(R.id.new_password_et)).setText("13579");
        ((EditText) alter.findViewById(R.id.confirm_new_password_et)).setText("13579");
        alter.findViewById(R.id.sure_btn).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits until the change screen is finishing before the screen goes off.
        AppLockTest.waitFor(alter::isFinishing);

        Activity calculator = screenOffAndBack(settings);
        // The old password now only gives a calculator result.
        press(calculator, "2580=");
        assertEquals("2580", text(calculator, R.id.calc_result_tv));
        press(calculator, "C13579=");
        // 1000 ms of looper time, longer than the other steps, for the vault to open.
        Activity unlocked = next(calculator, 1000);

        assertEquals(SafeBoxActivity.class, unlocked.getClass());
        // folders waits for the list to load, so Trips in it shows the folder outlived the change.
        assertTrue(folders(unlocked).contains("Trips"));
    }

    @Test
    public void securityQuestionSetAtTheFirstRunRecoversAForgottenPassword() throws Exception {
        Activity pad = firstPasswordPad();
        typeOnPad(pad, "2580");
        typeOnPad(pad, "2580");
        Activity question = next(pad, 700);
        ((EditText) question.findViewById(R.id.answer_et)).setText("Lisbon");
        question.findViewById(R.id.next_btn).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity calculator = screenOffAndBack(next(question, 300));
        press(calculator, "11223344=");
        Activity lock = next(calculator, 300);

        // The forgot link first asks for confirmation, then shows a dialog with a field for the
        // answer.
        lock.findViewById(R.id.forget_password_tv).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog answerDialog = ShadowDialog.getLatestDialog();
        EditText answer = answerDialog.findViewById(R.id.et);
        // A wrong answer keeps the dialog up and sets an error on the field.
        answer.setText("Porto");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.answer_error), answer.getError().toString());
        answer.setText("Lisbon");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The dialog shown after the right answer carries the password in its message.
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("2580"));
    }

    @Test
    public void fingerprintOpensTheVaultWhenTheSettingIsOn() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("fingerprint_lock", true);
        SafeSharedPrefs.putBoolean("unlock", true);
        Context context = RuntimeEnvironment.getApplication();
        // The sensor is set up before start, so the lock screen finds hardware and an enrolled
        // finger when it opens.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled fingerprint.
        sensor.setDefaultFingerprints(1);
        Activity calculator = start();
        press(calculator, "11223344=");
        Activity lock = next(calculator, 300);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerprint_group).getVisibility());

        // The shadow reports a successful scan to the callback the lock screen registered.
        sensor.authenticationSucceeds();

        assertEquals(SafeBoxActivity.class, next(lock, 700).getClass());
    }

    @Test
    public void aWallpaperPickedFromTheLockScreenShowsBehindThePad() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        press(calculator, "11223344=");
        Activity pad = next(calculator, 300);
        pad.findViewById(R.id.change_theme_iv).performClick();
        // The theme icon opens the wallpaper list.
        Activity wallpapers = next(pad, 300);
        assertEquals(UnlockThemeActivity.class, wallpapers.getClass());

        ((RecyclerView) wallpapers.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(pad.findViewById(R.id.background).getBackground() instanceof BitmapDrawable);
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void theStartAsksForAFirstPasswordAndDoesNotAskASkippedQuestionAgain() throws Exception {
        // With only the instructions marked read and no password stored, the start still opens the
        // instructions, where the first password is set.
        SafeSharedPrefs.putBoolean("read_use_instructions", true);
        assertEquals(UseInstructionsActivity.class, start().getClass());

        // With a password and a skipped question stored and no lock flag, the start goes straight
        // to the vault without asking the question again.
        numberPasswordSet("2580");
        assertEquals(SafeBoxActivity.class, start().getClass());
    }

    @Test
    public void theLockScreensOfferNoWayToSetAnotherPasswordInstead() throws Exception {
        numberPasswordSet("2580");
        SafeSharedPrefs.putBoolean("unlock", true);
        Activity calculator = start();
        press(calculator, "11223344=");
        // A number lock hides the link to the gesture setup.
        assertEquals(View.GONE, next(calculator, 300).findViewById(R.id.gesture_unlock_tv).getVisibility());

        // The number password is emptied and a pattern stored in mode 0, so the second start locks
        // by pattern, whose screen hides the link to the number setup.
        SafeSharedPrefs.putString("number_password", "");
        SafeSharedPrefs.putString("gesture_password", "0125");
        SafeSharedPrefs.putInt("unlock_mode", 0);
        // Starts again within the same test; Host.start launches the launcher activity anew.
        calculator = start();
        press(calculator, "11223344=");
        assertEquals(View.GONE, next(calculator, 300).findViewById(R.id.number_unlock_tv).getVisibility());
    }
}
