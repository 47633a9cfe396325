/*
 * Runs the password-entry screens: it counts failed attempts and enforces a timed lockout, offers
 * password recovery through a security question or a recovery email, can take an intruder photo
 * through RecordService, and drives fingerprint unlocking. Subclasses call canTryPassword before
 * checking input, onPasswordFailed after a wrong entry, and finishUnlock or openMockSpace on
 * success. The error count and lockout end time are kept in SafeSharedPrefs under "error_count"
 * and "unlock_time", so they survive restarts. Recovery starts at loadSecurityInfo, which branches
 * into dialogs, and a correct answer ends in onPasswordFinished. Fingerprint listening follows
 * onResume and onPause, and an UnlockFinishEvent on the EventBus closes the screen.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.db.entity.SecurityQuestion;
import com.zalvatra.anzenbokusucal.R;
import com.zalvatra.camera.service.RecordService;

import java.util.UUID;

import unnamed.AppUtils;
import unnamed.BackPressedEvent;
import unnamed.ComponentUtil;
import unnamed.DialogUtils2;
import unnamed.EmailSender;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileSizeFormatter;
import unnamed.FingerprintHelper;
import com.google.gson.Gson;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PathUtils;
import unnamed.SafeSharedPrefs;
import unnamed.UnlockFinishEvent;

public abstract class BasePasswordActivityN extends BaseActivity {
    /**
     * Lockout length in milliseconds (61 s), added to the current time once six failures are
     * reached.
     */
    private static final long UNLOCK_DELAY = 61000L;
    
    /**
     * Null means the screen guards this app itself, which isNotLockingPackage checks. Any other
     * value makes finishUnlock call lockApp instead of opening the safe box.
     */
    protected String packageName;
    /**
     * Set by lockApp and cleared by the next onKeyDown, which then shows the screen-off prompt
     * instead of going home.
     */
    protected boolean locked;
    protected String hintText;
    protected FingerprintHelper fingerprintHelper;
    protected boolean fingerprintChecked = false;
    /**
     * Mirrors "error_count". canTryPassword reloads it from preferences, so calling canTryPassword
     * before onPasswordFailed keeps the two in step.
     */
    protected int errorCount = 0;
    /**
     * Absolute epoch milliseconds at which the lockout ends. 0 means no lockout has started.
     */
    protected long unlockTime = 0;
    /**
     * Target view for the fingerprint status messages shown by initFingerprint. It is not assigned
     * in this class.
     */
    TextView statusTextView;
    
    /**
     * Filled by loadSecurityInfo. An empty value removes the email choice from the recovery
     * dialogs.
     */
    private String recoveryEmail;
    /**
     * Parsed from JSON by loadSecurityInfo and null when nothing is stored. The question dialog
     * and answer check dereference it, so they must run only after a question was found.
     */
    private SecurityQuestion securityQuestion;
    
    /**
     * Index in the validate-way list. Any other index (1) means the recovery email.
     */
    private static final int VALIDATE_WAY_SECURITY_QUESTION = 0;
    
    private static void logError(Throwable throwable) {
        Logger.logError(throwable.toString());
    }
    
    /**
     * The message is computed from unlockTime, so canTryPassword must set that field before this
     * runs.
     */
    private void showLockedWarning() {
        String tip = getRemainingLockText();
        new AlertDialog.Builder(this)
                .setTitle(R.string.waring)
                .setMessage(tip)
                .setPositiveButton(R.string.sure, null)
                .create()
                .show();
    }
    
    private void showForgetPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.forget_password)
                .setMessage(R.string.validate_by_security_question2)
                .setPositiveButton(R.string.sure, this::onForgetConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }
    
    protected void showValidateWayDialog() {
        // Without a recovery email there is nothing to choose, so the user goes straight to the
        // security-question confirmation.
        if (TextUtils.isEmpty(recoveryEmail)) {
            showForgetPasswordDialog();
            return;
        }
        
        String[] ways = {getString(R.string.validate_by_security_question),
                getString(R.string.recovery_email)};
        new MaterialDialog.Builder(this)
                .title(R.string.select_validate_way)
                .items(ways)
                .itemsCallbackSingleChoice(0, this::onValidateWaySelected)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .positiveColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .negativeColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .show();
    }
    
    private boolean onValidateWaySelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        Logger.logInfo("which: " + which + " ,text: " + text);
        if (which == VALIDATE_WAY_SECURITY_QUESTION) {
            showForgetPasswordDialog();
        } else {
            showRecoveryEmailDialog();
        }
        // Returning true accepts the selection.
        return true;
    }
    
    private void onForgetConfirmed(DialogInterface dialogInterface, int i) {
        showSecurityQuestionDialog();
    }
    
    protected void showSecurityQuestionDialog() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_security_question_validate,
                null);
        TextInputEditText editText = rootView.findViewById(R.id.et);
        TextView questionTextView = rootView.findViewById(R.id.question_content_tv);
        // Throws if securityQuestion is null, which loadSecurityInfo avoids by calling
        // showValidateWayDialog only with a stored question.
        questionTextView.setText(securityQuestion.getQuestion());
        // The dialog is shown before the button is bound, because an AlertDialog creates its
        // buttons only once shown.
        AlertDialog dialog = createSecurityQuestionDialog(rootView);
        bindAnswerButton(editText, dialog);
        KeyboardUtils.showKeyboard(editText);
    }
    
    private void showRecoveryEmailDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.recovery_email)
                .setMessage(getString(R.string.your_password_will_be_send, recoveryEmail))
                .setPositiveButton(R.string.send, this::onRecoveryEmailConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    
    private void onRecoveryEmailConfirmed(DialogInterface dialogInterface, int i) {
        sendRecoveryEmail();
    }
    
    protected void loadSecurityInfo() {
        recoveryEmail = SafeSharedPrefs.getString2("recovery_email", "");
        // Gson returns null for an empty string, so a missing preference leaves securityQuestion
        // null and takes the handleForgetPassword branch.
        SecurityQuestion securityQuestionTemp = new Gson().fromJson(SafeSharedPrefs.getString2("security_question", ""), SecurityQuestion.class);
        securityQuestion = securityQuestionTemp;
        if (securityQuestion != null) {
            showValidateWayDialog();
        } else if (securityQuestion == null) {
            handleForgetPassword();
        }
    }
    
    
    /**
     * Reached only when no security question is stored. If there is no email either, the user gets
     * an informational dialog and no way to recover.
     */
    private void handleForgetPassword() {
        if (TextUtils.isEmpty(recoveryEmail)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.forget_password)
                    .setMessage(R.string.can_not_reset_security_question)
                    .setPositiveButton(R.string.sure, null)
                    .show();
        } else {
            showRecoveryEmailDialog();
        }
    }
    
    private void showScreenOffPromptIfNeeded() {
        // The counter is persisted. Starting from 0, the toast appears while the stored count is 0
        // to 5, so six times in all, and then never again.
        int times = SafeSharedPrefs.getInt2("app_lock_mechanism_screen_off_prompt_times", 0);
        if (times <= 5) {
            DialogUtils2.showToast(getString(R.string.screen_off_apps_lock_prompt));
            times++;
            SafeSharedPrefs.putInt("app_lock_mechanism_screen_off_prompt_times", times);
        }
    }
    
    private void showInputError(TextInputEditText editText, String message) {
        editText.setError(message);
        // A 700 ms shake draws attention to the error text set just before.
        YoYo.with(Techniques.Shake).duration(700).playOn(editText);
    }
    
    private void onAnswerSubmitted(TextInputEditText et, AlertDialog dialog, View view) {
        String input = et.getText().toString();
        // An empty field gets a prompt and does not count as a wrong answer.
        if (TextUtils.isEmpty(input)) {
            showInputError(et, getString(R.string.input_security_answer));
            return;
        }
        // Both sides are trimmed but the comparison is case-sensitive: " Blue " matches "Blue",
        // while "blue" does not.
        if (input.trim().equals(securityQuestion.getAnswer().trim())) {
            dialog.dismiss();
            onSecurityAnswerPassed();
        } else {
            showInputError(et, getString(R.string.answer_error));
        }
    }
    
    private void bindAnswerButton(TextInputEditText editText, AlertDialog dialog) {
        // Replacing the listener after show stops the default dismiss-on-click, so a wrong answer
        // leaves the dialog open. Only a correct answer dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(view -> onAnswerSubmitted(editText, dialog, view));
    }
    
    private AlertDialog createSecurityQuestionDialog(View rootView) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.validate_security_question)
                .setView(rootView)
                .setPositiveButton(R.string.sure, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
    
    protected void onPasswordFailed() {
        // the lockout has expired, start counting again
        if (errorCount >= 6) {
            clearFailureState();
            errorCount = 0;
        }
        
        errorCount++;
        // Persisted immediately so that the next canTryPassword sees the new count.
        SafeSharedPrefs.putInt("error_count", errorCount);
        Logger.logDebug("密码错误次数: " + errorCount);
        // takeIntruderPhoto further fires only when the count equals the configured threshold.
        if (shouldTakeIntruderPhoto()) {
            takeIntruderPhoto();
        }
    }
    
    private void onSecurityAnswerPassed() {
        onPasswordFinished();
    }
    
    /**
     * Clears both keys so that the next lockout starts fresh. The errorCount field itself is left
     * unchanged.
     */
    protected void clearFailureState() {
        Logger.logTrace();
        SafeSharedPrefs.putInt("error_count", 0);
        SafeSharedPrefs.putLong("unlock_time", 0L);
    }
    
    public abstract void startFingerprintListening();
    
    public abstract void onPasswordFinished();
    
    protected boolean canTryPassword() {
        // Refreshes the field from preferences, which onPasswordFailed later relies on.
        errorCount = SafeSharedPrefs.getInt2("error_count", 0);
        if (errorCount >= 6) {
            unlockTime = SafeSharedPrefs.getLong("unlock_time", 0);
            // Example: error_count is 6 and unlock_time is 0. The end is set to now + 61000 and
            // saved, a warning is shown and false is returned. Thirty seconds later remaining is
            // 31000, so the call is still refused. After 61 s it returns true, and the next
            // failure resets the count.
            if (unlockTime == 0) {
                unlockTime = System.currentTimeMillis() + UNLOCK_DELAY;
                SafeSharedPrefs.putLong("unlock_time", unlockTime);
                showLockedWarning();
                return false;
            }
            
            long remaining = unlockTime - System.currentTimeMillis();
            if (remaining > 0) {
                showLockedWarning();
                return false;
            }
        }
        return true;
    }
    
    protected boolean isNotLockingPackage() {
        // True when no target package is set, meaning the screen guards this app.
        return packageName == null;
    }
    
    public abstract boolean needsLockCheck();
    
    public void lockApp() {
        Logger.logInfo("lock packageName: " + packageName);
        locked = true;
        // Sets locked first, so the next key press shows the screen-off prompt instead of going
        // home.
        AppUtils.startBackgroundSimulateBack();
    }
    
    /**
     * 锁屏结束
     **/
    protected void finishUnlock() {
        // Runs for both branches, so a successful unlock always resets the attempt counter and
        // lockout.
        clearFailureState();
        if (isNotLockingPackage()) {
            SafeSharedPrefs.putBoolean("unlock", false);
            
            String securityQuestion = SafeSharedPrefs.getString2("security_question", "");
            // The user is sent to set a security question only when none is stored, the
            // "pass_security_question" flag is unset, and a gesture or number password exists.
            if (TextUtils.isEmpty(securityQuestion)
                    && !SafeSharedPrefs.getBoolean2("pass_security_question", false)
                    && (!TextUtils.isEmpty(SafeSharedPrefs.getString2("gesture_password", ""))
                    || !TextUtils.isEmpty(SafeSharedPrefs.getString2("number_password", "")))) {
                openActivity(SetSecurityQuestionActivity.class);
            } else if (getIntent().getBooleanExtra("extra_unlock", false) && App.isSuspended()
                    || getIntent().getBooleanExtra("extra_return_to_running_activity", false)) {
                Logger.logInfo("解除锁屏");
                ComponentUtil.unlockScreen(this, true);
            } else {
                // The default path marks the app suspended before opening the safe box.
                App.setSuspended(true);
                openActivity(SafeBoxActivity.class);
            }
            
            // Only the own-app branch finishes this activity. A locked package is handled by
            // lockApp instead.
            finish();
        } else {
            lockApp();
        }
    }
    
    /**
     * 打开诱饵空间
     **/
    protected void openMockSpace() {
        // Resets failure state and the "unlock" flag like finishUnlock, but opens the decoy space
        // in a new task.
        clearFailureState();
        SafeSharedPrefs.putBoolean("unlock", false);
        Intent intent = new Intent(this, MockSpaceSafeBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();
    }
    
    private void takeIntruderPhoto() {
        // Below API 23 the feature is also switched off in preferences, so later failures skip it
        // through shouldTakeIntruderPhoto.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.logDebug("6.0 or blow can not use intruder shoot!!");
            SafeSharedPrefs.putBoolean("intruder_shoot", false);
            return;
        }
        
        int times = getIntruderThreshold();
        Logger.logInfo("intruderShootFailedTime： " + times);
        // Equality means a photo is taken only at the exact count. With mode 1 the threshold is 3,
        // so the photo comes on the third failure, and again after each lockout reset.
        if (times == errorCount) {
            Intent service = new Intent(this, RecordService.class);
            service.putExtra("action", 3);
            // A random UUID under the intruder directory gives each photo its own file name.
            service.putExtra("photo", PathUtils.getIntruderDirectory() + UUID.randomUUID());
            service.putExtra("cameraId", Camera.CameraInfo.CAMERA_FACING_FRONT);
            // Stopping first means a still-running service is restarted with the new extras.
            stopService(service);
            startService(service);
        }
    }
    
    private int getIntruderThreshold() {
        // Mode 0 or any unknown value maps to 1 failure, mode 1 to 3, and mode 2 to 5.
        int intruderMode = SafeSharedPrefs.getInt2("intruder_shoot_password_failed_time", 0);
        int threshold;
        switch (intruderMode) {
            case 0:
            default:
                threshold = 1;
                break;
            case 1:
                threshold = 3;
                break;
            case 2:
                threshold = 5;
                break;
        }
        return threshold;
    }
    
    private boolean shouldTakeIntruderPhoto() {
        return isNotLockingPackage() && SafeSharedPrefs.getBoolean2("intruder_shoot", false);
    }
    
    private void initFingerprint() {
        // The helper is created and started once per activity and reused on every later resume.
        if (fingerprintHelper == null) {
            fingerprintHelper = new FingerprintHelper(this);
            fingerprintHelper.setAutoStart(true);
            fingerprintHelper.setErrorListener(BasePasswordActivityN::logError);
            fingerprintHelper.start();
        }
        // The message depends on the cause: missing hardware, worded per API level, or no enrolled
        // or enabled fingerprint.
        if (!fingerprintHelper.isHardwareDetected()) {
            if (Build.VERSION.SDK_INT < 23) {
                DialogUtils2.showMessage(this, statusTextView, getString(R.string.fingerprinter_hardware_not_supported_android6));
            } else {
                DialogUtils2.showMessage(this, statusTextView, getString(R.string.no_fingerprinter_hardware));
            }
        } else if (!fingerprintHelper.hasEnrolled() || !fingerprintHelper.isEnabled()) {
            DialogUtils2.showMessage(this, statusTextView, getString(R.string.no_fingerprinter_enrolled));
        } else {
            // On later resumes the helper only re-authenticates, so startFingerprintListening is
            // called only on the first successful check.
            if (fingerprintChecked) {
                fingerprintHelper.authenticate();
                return;
            }
            fingerprintChecked = true;
            if (!fingerprintHelper.isEnabled()) {
                Logger.logDebug("isFingerprintEnable: false");
                return;
            }
            
            fingerprintHelper.authenticate();
            startFingerprintListening();
        }
    }
    
    private static final int UNLOCK_MODE_GESTURE = 0;
    private static final int UNLOCK_MODE_NUMBER = 1;
    private static final int UNLOCK_MODE_TIMER = 2;
    
    /**
     * Builds the text sent in the recovery email. For number mode it contains the stored number
     * password itself.
     */
    private String getUnlockModeHint() {
        switch (SafeSharedPrefs.getInt2("unlock_mode", 0)) {
            case UNLOCK_MODE_GESTURE:
                return getGesturePasswordHint();
            case UNLOCK_MODE_NUMBER:
                String number = SafeSharedPrefs.getString2("number_password", "");
                return getString(R.string.your_password_is, number);
            case UNLOCK_MODE_TIMER:
                if (SafeSharedPrefs.getBoolean2("reverse_password", false)) {
                    return getString(R.string.your_timer_password_reverse);
                } else {
                    return getString(R.string.your_timer_password);
                }
            default:
                return getGesturePasswordHint();
        }
    }
    
    private String getGesturePasswordHint() {
        // Example: a stored "0125" becomes "1236". Each pass parses one character, adds 1, and
        // moves start to end while end advances by one.
        boolean firstUseShow = true;
        String gesturePassword = SafeSharedPrefs.getString2("gesture_password", "");
        String password = gesturePassword;
        try {
            // stored pattern digits start at 0, shown to the user starting at 1
            int start = 0;
            int end = 1;
            StringBuilder builder = new StringBuilder();
            while (start < password.length()) {
                int num = Integer.valueOf(password.substring(start, end)) + 1;
                builder.append(num);
                start = end++;
            }
            password = builder.toString();
        } catch (Exception e) {
            Logger.printStackTrace();
            password = SafeSharedPrefs.getString2("gesture_password", "");
            firstUseShow = false;
        }
        
        int string_id = firstUseShow ? R.string.your_pattern : R.string.your_pattern2;
        // The last two arguments give the digit range, 1 to 9 for the shifted pattern or 0 to 8
        // for the raw one.
        String passwordHint = getString(string_id, password, firstUseShow ? 1 : 0, firstUseShow ? 9 : 8);
        return passwordHint;
    }
    
    protected String getRemainingLockText() {
        // Example: 95 s remaining gives minutes 1 and the one-minute text, and 119 s also gives 1
        // because of integer division. 45 s gives the seconds text with "45".
        long remainRemainder = unlockTime - System.currentTimeMillis();
        remainRemainder = remainRemainder / 1000;
        String tip;
        long minutes = remainRemainder / 60;
        if (minutes > 0) {
            if (minutes == 1) {
                tip = getString(R.string.after_lock_one_minute);
            } else {
                tip = getString(R.string.after_lock, String.valueOf(minutes));
            }
        } else {
            if (remainRemainder == 1) {
                tip = getString(R.string.after_lock_one_second);
            } else {
                tip = getString(R.string.after_lock_second, String.valueOf(remainRemainder));
            }
        }
        return tip;
    }
    
    @Override
    public void initData() {
        showBackButton = false;
        fullAdEnabled = true;
    }
    
    @Override
    public void initView() {
    
    }
    
    @Override
    public void initListener() {
    
    }
    
    @Override
    public int getLayoutId2() {
        return 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A password screen is itself the lock screen, so it does not redirect to the calculator.
        calculatorShown = true;
        // Set before super.onCreate so the flag is already in place while BaseActivity.onCreate
        // runs.
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering to a destroyed screen.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Subscribe
    public void onEvent(UnlockFinishEvent event) {
        Logger.logInfo("receive finish unlock event");
        finish();
    }
    
    private void sendRecoveryEmail() {
        // Example: if the last send was 2 minutes ago, the difference is 120000 and the warning
        // shows 180000 ms left. A negative difference, from the clock being set back, resets the
        // stamp to now and lets the send go ahead.
        long timeDifferent = System.currentTimeMillis() - SafeSharedPrefs.getLong("latest_send_email_time", 0);
        //防止用户设置系统时间
        if (timeDifferent < 0) {
            SafeSharedPrefs.putLong("latest_send_email_time", System.currentTimeMillis());
        } else if (timeDifferent < 5 * 60000) {
            DialogUtils2.showWarning(getString(R.string.password_already_sent, FileSizeFormatter.formatDuration(5 * 60000 - timeDifferent)));
            return;
        }
        
        // Returns when offline after the helper has shown an error.
        if (NetworkUtils.showErrorIfOffline(this)) {
            return;
        }
        
        DialogUtils2.showInfo(getString(R.string.sending));
        // The send runs off the main thread, so network work does not block the UI.
        new Thread(this::sendRecoveryEmailAsync).start();
    }
    
    private void sendRecoveryEmailAsync() {
        String subject = getString(R.string.password_recovery2);
        String message = getString(R.string.recovery_send_email_msg, getUnlockModeHint());
        EmailSender.sendEmail(this, recoveryEmail, subject, message, true, false);
    }
    
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The welcome screen keeps the default key handling.
        if (this instanceof WelcomeActivityN) {
            return super.onKeyDown(keyCode, event);
        }
        
        // While not locked, any key sends the user home and posts BackPressedEvent, and the event
        // is consumed.
        if (!locked) {
            goHome();
            EventBus.getDefault().post(new BackPressedEvent());
            return true;
        } else {
            //锁屏
            locked = false;
            // The "app_lock_mechanism" preference defaults to 1, so the screen-off prompt is shown
            // unless the preference holds another value.
            if (1 == SafeSharedPrefs.getInt2("app_lock_mechanism", 1)) {
                showScreenOffPromptIfNeeded();
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Stops fingerprint listening while hidden, matching the start in onResume under the same
        // conditions.
        if (!(this instanceof WelcomeActivityN)) {
            if (needsLockCheck()) {
                if (fingerprintHelper != null) {
                    fingerprintHelper.stop();
                }
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (!(this instanceof WelcomeActivityN)) {
            // initFingerprint re-authenticates on every resume while a check is required.
            if (needsLockCheck()) {
                initFingerprint();
            }
        }
    }
}
