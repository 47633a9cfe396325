/*
 * Shows and edits the app's security preferences: three on/off switches (fingerprint lock,
 * fingerprint show, left lock) and two single-choice settings (screen-off action and temporary
 * file deletion), each stored through SafeSharedPrefs under a string key. initData loads every
 * switch from its key before attaching its listener, so a listener writes back only when the user
 * changes something. A row tap in onClick either flips a switch, opens a dialog or starts another
 * screen. Turning the fingerprint lock on runs a hardware and enrolment check that either saves
 * true or unchecks the switch and points the user to system settings. The dialogs save the chosen
 * index and refresh the matching summary text.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.FingerprintHelper;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import unnamed.DialogUtils2;

public class SafeSettingActivity extends BaseActivity {

    /**
     * Set by SafeSettingActivity_ViewBinding when the layout is bound; mirrors the stored key
     * "fingerprint_lock", default false.
     */
    @BindView(R.id.fingerprint_lock_switch)
    Switch mFingerprintLockSwitch;

    /**
     * Mirrors the stored key "fingerprint_show", default true.
     */
    @BindView(R.id.fingerprint_show_switch)
    Switch mFingerprintShowSwitch;

    /**
     * Summary label for the stored "screen_off_action" index, refreshed after every dialog choice.
     */
    @BindView(R.id.current_screen_off_action_tv)
    TextView mCurrentScreenOffActionTv;

    /**
     * Summary label for the stored "temp_file_delete_mechanism" index.
     */
    @BindView(R.id.temp_file_delete_mechanism_tv)
    TextView mTempFileDeleteMechanismTv;

    /**
     * Mirrors the stored key "left_lock", default true.
     */
    @BindView(R.id.left_lock_switch)
    Switch mLeftLockSwitch;

    /**
     * Sets the title, then loads each switch and summary from stored preferences; the init helpers
     * check a switch before attaching its listener, so this initial load writes nothing back.
     */
    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.safe_setting));
        initFingerprintLockSwitch();
        initFingerprintShowSwitch();
        initLeftLockSwitch();
        refreshScreenOffActionText();
        refreshTempFileDeleteText();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The layout must hold every id that SafeSettingActivity_ViewBinding requires, or binding
     * throws before any of these settings can be shown.
     */
    @Override
    public int getLayoutId2() {
        return R.layout.activity_safe_setting;
    }

    /**
     * Switch rows only flip their switch here; the switch's own listener then saves the new value,
     * so every save goes through one place.
     */
    @OnClick({R.id.fingerprint_lock_group, R.id.security_question_setting_group,
            R.id.unlock_mode_setting_group, R.id.temp_file_delete_mechanism_group, R.id.screen_off_action_group,
            R.id.fingerprint_show_group, R.id.left_lock_group, R.id.recovery_email_setting_group
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fingerprint_lock_group:
                // Below Android 6 (API 23) the fingerprint switch stays as it is and a toast
                // explains why.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    DialogUtils2.showToast(this, toolbar, getString(R.string.fingerprinter_hardware_not_supported_android6));
                    break;
                } else {
                    mFingerprintLockSwitch.setChecked(!mFingerprintLockSwitch.isChecked());
                }
                break;
            case R.id.fingerprint_show_group:
                mFingerprintShowSwitch.setChecked(!mFingerprintShowSwitch.isChecked());
                break;
            case R.id.left_lock_group:
                mLeftLockSwitch.setChecked(!mLeftLockSwitch.isChecked());
                break;
            //设置密保问题
            case R.id.security_question_setting_group:
                Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
                intent.putExtra("extra_alter", true);
                startActivity(intent);
                break;
            //设置找回邮箱
            case R.id.recovery_email_setting_group:
                openActivity(SetRecoverEmailActivity.class);
                break;
            case R.id.unlock_mode_setting_group:
                openActivity(UnlockModeSettingActivity.class);
                break;
            case R.id.temp_file_delete_mechanism_group:
                showTempFileDeleteDialog();
                break;
            case R.id.screen_off_action_group:
                showScreenOffActionDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a premium state changed on another screen takes effect on
        // return. Direct taps on the switch work only if premium is allowed or the stored flag
        // "remove_ads" or "use_premium_feature" is true; setClickable does not stop onClick from
        // calling setChecked.
        mFingerprintLockSwitch.setClickable(AppUtils.isPremiumAllowed() || SafeSharedPrefs.getBoolean2("remove_ads", false)
                || SafeSharedPrefs.getBoolean2("use_premium_feature", false));
    }

    private void initFingerprintLockSwitch() {
        // Default false: the lock stays off until checkFingerprintAndEnable passes.
        mFingerprintLockSwitch.setChecked(SafeSharedPrefs.getBoolean2("fingerprint_lock", false));
        mFingerprintLockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFingerprintLockChanged(buttonView, isChecked));
    }

    private void initFingerprintShowSwitch() {
        mFingerprintShowSwitch.setChecked(SafeSharedPrefs.getBoolean2("fingerprint_show", true));
        mFingerprintShowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> saveFingerprintShow(buttonView, isChecked));
    }

    private void initLeftLockSwitch() {
        mLeftLockSwitch.setChecked(SafeSharedPrefs.getBoolean2("left_lock", true));
        mLeftLockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> saveLeftLock(buttonView, isChecked));
    }

    /**
     * Turning the lock on saves nothing here; true is written only if checkFingerprintAndEnable
     * passes. Turning it off saves false at once.
     */
    private void onFingerprintLockChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info("指纹锁：" + isChecked);
        if (isChecked) {
            checkFingerprintAndEnable();
        } else {
            SafeSharedPrefs.putBoolean("fingerprint_lock", false);
        }
    }

    private static void saveFingerprintShow(CompoundButton buttonView, boolean isChecked) {
        SafeSharedPrefs.putBoolean("fingerprint_show", isChecked);
    }

    private static void saveLeftLock(CompoundButton buttonView, boolean isChecked) {
        SafeSharedPrefs.putBoolean( "left_lock", isChecked);
    }

    /**
     * A new FingerprintHelper is built and started on each call, and one of three outcomes
     * follows: no hardware, hardware without an enrolled print or a successful auth result, or
     * success.
     */
    private void checkFingerprintAndEnable() {
        FingerprintHelper mFingerprintHelper = new FingerprintHelper(this);
        mFingerprintHelper.setLogEnabled(true);
        mFingerprintHelper.setErrorListener((e) -> logThrowable(e));
        mFingerprintHelper.start();

        if (!mFingerprintHelper.isHardwareDetected()) {
            Logger.debug("no fingerprint hardware or disabled!");
            // Unchecking calls onFingerprintLockChanged again with false, which stores false, so a
            // failed check always leaves the lock off.
            mFingerprintLockSwitch.setChecked(false);
            // Below API 23 the toast names the Android 6 requirement; otherwise it reports missing
            // hardware.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                DialogUtils2.showToast(this, toolbar, getString(R.string.fingerprinter_hardware_not_supported_android6));
            else
                DialogUtils2.showToast(this, toolbar, getString(R.string.no_fingerprinter_hardware));
        } else if (!mFingerprintHelper.isEnrolled() || !mFingerprintHelper.isAuthSuccess()) {
            Logger.debug("not record fingerprint");
            mFingerprintLockSwitch.setChecked(false);
            try {
                Intent intent = new Intent();
                // Explicit component for the fingerprint screen of the system Settings app;
                // resolveActivity returns null when no such activity exists, and then a toast is
                // shown instead of the prompt.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.fingerprint.FingerprintMainSettingsActivity"));
                if (intent.resolveActivity(this.getPackageManager()) != null) {
                    showSettingsPrompt(intent);
                } else DialogUtils2.showToast(this, toolbar, getString(R.string.no_fingerprinter_enrolled));
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        } else {
            Logger.debug("Open fingerprint success!");
            // The only path that stores true for the lock.
            SafeSharedPrefs.putBoolean("fingerprint_lock", true);
        }

    }

    /**
     * Asks before leaving the app: only the positive button opens the settings intent, and cancel
     * just closes the dialog.
     */
    private void showSettingsPrompt(Intent intent) {
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.no_record_fingerprinter_prompt_msg)
                .setPositiveButton(R.string.sure, (d, w) -> openSettingsIntent(intent, d, w))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Tries three targets in order, each only when the previous startActivity threw: the given
     * fingerprint screen, the lock-and-security screen of the Settings app, then the general
     * Settings screen. If all three fail, a toast is shown.
     */
    private void openSettingsIntent(Intent intent, DialogInterface d, int w) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            try {
                intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$LockAndSecuritySettingsActivity"));
                startActivity(intent);
            } catch (Exception e1) {
                Logger.error(e1.toString());
                try {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } catch (Exception e2) {
                    DialogUtils2.showToast(this, toolbar, getString(R.string.go_record_finger_failed_msg));
                }
            }
        }

    }

    private static void logThrowable(Throwable e) {
        Logger.error(e.toString());
    }

    /**
     * The two options sit at positions 0 (lock delete) and 1 (exit-app delete), the same order
     * getTempFileDeleteText maps back. The preselection defaults to 0. Button and widget colours
     * use the stored "accent_color" int and fall back to the colorAccent resource.
     */
    private void showTempFileDeleteDialog() {
        String[] deleteMechanism = new String[]{getString(R.string.lock_delete), getString(R.string.exit_app_delete)};

        int selectedIndex = SafeSharedPrefs.getInt2("temp_file_delete_mechanism", 0);
        new MaterialDialog.Builder(this)
                .title(R.string.temp_file_delete_mechanism)
                .items(deleteMechanism)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, view, which, text) -> onTempFileDeleteChosen(dialog, view, which, text))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    /**
     * Saves the chosen position and refreshes the summary; returning true lets the dialog accept
     * the selection.
     */
    private boolean onTempFileDeleteChosen(MaterialDialog dialog, View view, int which, CharSequence text) {
        Logger.info("which: " + which + " ,text: " + text);
        SafeSharedPrefs.putInt( "temp_file_delete_mechanism", which);
        refreshTempFileDeleteText();
        return true;
    }

    private void refreshTempFileDeleteText() {
        mTempFileDeleteMechanismTv.setText(getTempFileDeleteText());
    }

    private void showScreenOffActionDialog() {
        // Positions are 0 no action, 1 lock again, 2 return to desktop. The default index of 1
        // matches getScreenOffActionText, so an unset key shows lock again both here and in the
        // summary.
        String[] actions = new String[]{getString(R.string.no_action), getString(R.string.lock_again), getString(R.string.return_desktop)};
        int selectedIndex = SafeSharedPrefs.getInt2("screen_off_action", 1);
        new MaterialDialog.Builder(this).title(R.string.screen_off_action).items(actions)
                .itemsCallbackSingleChoice(selectedIndex, (dialog, view, which, text) -> onScreenOffActionChosen(dialog, view, which, text))
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    private boolean onScreenOffActionChosen(MaterialDialog dialog, View view, int which, CharSequence text) {
        Logger.info("which: " + which + " ,text: " + text);
        SafeSharedPrefs.putInt("screen_off_action", which);
        refreshScreenOffActionText();
        return true;
    }

    private void refreshScreenOffActionText() {
        mCurrentScreenOffActionTv.setText(getScreenOffActionText());
    }

    /**
     * Maps the stored index to its label in the dialog's order. Example: a stored 2 gives
     * return_desktop, and any index outside 0 to 2 gives an empty string.
     */
    private String getScreenOffActionText() {
        int selectedIndex = SafeSharedPrefs.getInt2("screen_off_action", 1);
        switch (selectedIndex) {
            case 0:
                return getString(R.string.no_action);
            case 1:
                return getString(R.string.lock_again);
            case 2:
                return getString(R.string.return_desktop);
        }
        return "";
    }

    /**
     * Same mapping for the two delete options: the default 0 gives lock_delete, and any index
     * other than 0 or 1 gives an empty string.
     */
    private String getTempFileDeleteText() {
        int selectedIndex = SafeSharedPrefs.getInt2("temp_file_delete_mechanism", 0);
        switch (selectedIndex) {
            case 0:
                return getString(R.string.lock_delete);
            case 1:
                return getString(R.string.exit_app_delete);
        }
        return "";
    }
}
