/*
 * Settings screen where the user picks the vault's unlock mode (number or time) and toggles
 * options tied to it, all stored through SafeSharedPrefs. initData shows the stored mode's label
 * and loads each switch from its stored value before attaching a listener that writes later
 * changes back. Tapping a row either toggles its switch, which routes through that same listener,
 * or opens a dialog. Choosing a mode stores it at once and refreshes the label, which also shows
 * only the option group for that mode. Password changes open another activity directly when
 * "account_name" is non-empty; otherwise a warning dialog comes first, and its confirm button
 * stays locked until a 10-step countdown ends.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.Logger;
import unnamed.SafeSharedPrefs;
import unnamed.VaultRepository;

public class UnlockModeSettingActivity extends BaseActivity {

    /**
     * Holds the dialog's 0-based preselected index after showUnlockModeDialog, then the 1-based
     * mode once an item is chosen; for request 0, onActivityResult stores whatever value it holds
     * as "unlock_mode".
     */
    private int selectedUnlockMode;
    @BindView(R.id.current_lock_mode_tv)
    TextView mCurrentLockModeTv;
    @BindView(R.id.vibrate_feedback_switch)
    Switch mVibrateFeedbackSwitch;
    @BindView(R.id.pattern_visible_switch)
    Switch mPatternVisibleSwitch;
    @BindView(R.id.number_random_keyboard_switch)
    Switch mNumberRandomKeyboardSwitch;
    @BindView(R.id.time_random_keyboard_switch)
    Switch mTimeRandomKeyboardSwitch;
    @BindView(R.id.reverse_password_switch) Switch mReversePasswordSwitch;
    /**
     * These three groups are shown or hidden by getLockModeName according to the stored mode.
     */
    @BindView(R.id.gesture_unlock_group) LinearLayout mGestureUnlockGroup;
    @BindView(R.id.number_unlock_group) LinearLayout mNumberUnlockGroup;
    @BindView(R.id.time_unlock_group) LinearLayout mTimeUnlockGroup;

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_unlock_mode_setting_vault;
    }

    /**
     * The password warning dialog whose positive button the countdown runnable rewrites; it is
     * assigned in showChangePasswordWarning before startCountdown runs, so the runnable can reach
     * its button.
     */
    private AlertDialog countdownDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 stores the chosen mode, sets "open_unlock", refreshes the label and turns mock
        // space off. Request 1 comes from startAlterNumberPassword. The gesture change is started
        // without a result, so it never arrives here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                SafeSharedPrefs.putInt("unlock_mode", selectedUnlockMode);
                SafeSharedPrefs.putBoolean("open_unlock", true);
                refreshLockModeText();
                VaultRepository.setMockSpace(false);
            }else if(1 == requestCode){
                DialogUtils2.showMessage(this,mToolbar,
                        getString(R.string.password_alter_success));
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mToolbar.setTitle(getString(R.string.unlock_mode_setting));
        refreshLockModeText();
        initSwitches();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium status is read again on every resume. Direct taps on the two random-keyboard
        // switches work only while premium is allowed; row taps go through checkPremium in onClick
        // instead.
        mNumberRandomKeyboardSwitch.setClickable(AppUtils.isPremiumAllowed());
        mTimeRandomKeyboardSwitch.setClickable(AppUtils.isPremiumAllowed());
    }

    /**
     * Created during field initialisation with no looper argument, so it posts to the looper of
     * the thread that builds the activity.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Seconds left before the warning's confirm button is enabled; startCountdown resets it to 10.
     */
    private int countdown = 10;
    // Keeps the confirm button disabled until the countdown reaches zero
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The count drops before it is shown. Because startCountdown posts at once, the first
            // run shows 9. The tenth run, about nine seconds later, reaches 0, enables the button
            // and restores its plain label.
            countdown--;
            if (countdown == 0) {
                // Clears any pending copy of this runnable; this branch queues no further run, so
                // the chain ends here.
                stopCountdown();
                countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(1.0f);
                countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.sure);
            } else {
                countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(getString(R.string.sure_second, countdown));
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    private void stopCountdown() {
        // Used when a countdown restarts, when the warning is cancelled and when the count reaches
        // zero.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    private void startCountdown() {
        // Clearing first stops a second chain from running next to an old one, which would drop
        // the count twice per second.
        stopCountdown();
        countdown = 10;
        countdownHandler.post(countdownRunnable);
    }

    @OnClick({R.id.unlock_mode_group, R.id.vibrate_feedback_group, R.id.pattern_visible_group,
            R.id.number_random_keyboard_group, R.id.time_random_keyboard_group, R.id.alter_gesture_password_group, R.id.alter_number_password_group,
            R.id.reverse_password_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alter_number_password_group:
                // A non-empty stored "account_name" skips the warning and opens the change screen
                // at once; an empty or missing value shows the countdown warning first.
                if (!TextUtils.isEmpty(SafeSharedPrefs.getString2("account_name", ""))) {
                    startAlterNumberPassword();
                } else {
                    showChangePasswordWarning(false);
                }
                break;
            case R.id.alter_gesture_password_group:
                if (!TextUtils.isEmpty(SafeSharedPrefs.getString2("account_name", ""))) {
                    startAlterGesturePassword();
                } else {
                    showChangePasswordWarning(true);
                }
                break;
            case R.id.unlock_mode_group:
                showUnlockModeDialog();
                break;
            case R.id.pattern_visible_group:
                // Setting the checked state fires the switch's listener, which saves the new
                // value, so a row tap and a direct switch tap save in the same way.
                mPatternVisibleSwitch.setChecked(!mPatternVisibleSwitch.isChecked());
                break;
            case R.id.vibrate_feedback_group:
                mVibrateFeedbackSwitch.setChecked(!mVibrateFeedbackSwitch.isChecked());
                break;
            case R.id.number_random_keyboard_group:
                // When checkPremium returns false, the method returns early and the switch and its
                // stored value stay unchanged.
                if (!checkPremium()) return;
                mNumberRandomKeyboardSwitch.setChecked(!mNumberRandomKeyboardSwitch.isChecked());
                break;
            case R.id.time_random_keyboard_group:
                if (!checkPremium()) return;
                mTimeRandomKeyboardSwitch.setChecked(!mTimeRandomKeyboardSwitch.isChecked());
                break;
            case R.id.reverse_password_group:
                mReversePasswordSwitch.setChecked(!mReversePasswordSwitch.isChecked());
                break;
        }
    }

    private void showChangePasswordWarning(boolean isGesture) {
        // The dialog is shown before its positive button is disabled and dimmed, because
        // AlertDialog hands out its buttons only after it has been shown.
        countdownDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.import_tips)
                .setMessage(R.string.change_password_encrypted_files_info_msg)
                .setPositiveButton(R.string.sure, (dialog, which) -> onChangePasswordConfirmed(isGesture, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCountdownCancelled(dialog, which))
                .show();
        countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        countdownDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(0.5f);
        startCountdown();
    }



    private void refreshLockModeText() {
        // getLockModeName also sets the groups' visibility, so this call keeps the visible option
        // rows in step with the stored mode.
        mCurrentLockModeTv.setText(getLockModeName());
    }

    private boolean onUnlockModeSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        Logger.log("which: " + position + " ,text: " + text);
        // Dialog items start at unlock mode 1 (number)
        position++;
        // Example: the second item, index 1, becomes mode 2 (time). If checkPremium fails,
        // returning false rejects the choice and nothing is stored.
        if (2 == position) {
            if (!checkPremium())
                return false;
        }
        // Example: the first item, index 0, becomes mode 1 (number). It is stored as soon as it is
        // chosen, without waiting for the positive button.
        selectedUnlockMode = position;
        SafeSharedPrefs.putInt("unlock_mode", selectedUnlockMode);
        refreshLockModeText();
        // The timer tip appears only after mode 2 has been stored and the label refreshed.
        if (2 == position) {
            showTimerPinTip();
        }
        return true;
    }

    private static void onNoTipClicked(DialogInterface dialog, int which) {
        // Once this flag is set, showTimerPinTip shows nothing on later selections of the time
        // mode.
        SafeSharedPrefs.putBoolean("no_tip_timer_pin_format", true);
    }

    private void onCountdownCancelled(DialogInterface dialog, int which) {
        // Stops the countdown chain so the runnable stops changing the button of a dialog that is
        // closing.
        stopCountdown();
    }

    private void onChangePasswordConfirmed(boolean isGesture, DialogInterface dialog, int which) {
        // Confirming leads to the same launchers as the direct path in onClick.
        if (isGesture) {
            startAlterGesturePassword();
        } else {
            startAlterNumberPassword();
        }

    }

    /**
     * Each switch listener below only logs the new state and writes it under the same key that
     * initSwitches reads.
     */
    private static void onReversePasswordChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("时间反向密码：" + isChecked);
        SafeSharedPrefs.putBoolean("reverse_password", isChecked);
    }

    private static void onTimeRandomKeyboardChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("时间随机键盘：" + isChecked);
        SafeSharedPrefs.putBoolean("time_random_number_keyboard", isChecked);
    }

    private static void onNumberRandomKeyboardChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("数字随机键盘：" + isChecked);
        SafeSharedPrefs.putBoolean("number_random_number_keyboard", isChecked);
    }

    private static void onVibrateFeedbackChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("震动反馈：" + isChecked);
        SafeSharedPrefs.putBoolean("vibrate_feedback", isChecked);
    }

    private static void onPatternVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.log("图案可见：" + isChecked);
        SafeSharedPrefs.putBoolean("pattern_visible", isChecked);
    }

    private void initSwitches() {
        // Each switch's checked state is set before its listener is attached, so loading stored
        // values does not write them back. Defaults: pattern visible is true and every other
        // option is false.
        mPatternVisibleSwitch.setChecked(SafeSharedPrefs.getBoolean2("pattern_visible", true));
        mPatternVisibleSwitch.setOnCheckedChangeListener(UnlockModeSettingActivity::onPatternVisibleChanged);
        mVibrateFeedbackSwitch.setChecked(SafeSharedPrefs.getBoolean2("vibrate_feedback", false));
        mVibrateFeedbackSwitch.setOnCheckedChangeListener(UnlockModeSettingActivity::onVibrateFeedbackChanged);
        mNumberRandomKeyboardSwitch.setChecked(SafeSharedPrefs.getBoolean2("number_random_number_keyboard", false));
        mNumberRandomKeyboardSwitch.setOnCheckedChangeListener(UnlockModeSettingActivity::onNumberRandomKeyboardChanged);
        mTimeRandomKeyboardSwitch.setChecked(SafeSharedPrefs.getBoolean2("time_random_number_keyboard", false));
        mTimeRandomKeyboardSwitch.setOnCheckedChangeListener(UnlockModeSettingActivity::onTimeRandomKeyboardChanged);
        mReversePasswordSwitch.setChecked(SafeSharedPrefs.getBoolean2("reverse_password", false));
        mReversePasswordSwitch.setOnCheckedChangeListener(UnlockModeSettingActivity::onReversePasswordChanged);
    }


    private void startAlterNumberPassword() {
        Intent intent = new Intent(this, AlterPasswordActivity.class);
        intent.putExtra("extra_alter_number_unlock_password", true);
        // Request code 1 makes onActivityResult show the success message when this activity
        // returns RESULT_OK.
        startActivityForResult(intent,1);
    }

    private void startAlterGesturePassword() {
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_alter_gesture_unlock_password", true);
        // Started without a result, so no message follows a gesture change.
        startActivity(intent);
    }

    private String getLockModeName() {
        String string;
        // Default 1 (number) when nothing is stored. Modes 0, 1 and 2 each show only their own
        // group, 3 hides all three, and any other value returns an empty label and leaves
        // visibility unchanged.
        int unlockMode = SafeSharedPrefs.getInt("unlock_mode",1);
        switch (unlockMode) {
            case 0:
                string = getString(R.string.unlock_mode_gesture);
                mGestureUnlockGroup.setVisibility(View.VISIBLE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            case 1:
                string = getString(R.string.unlock_mode_number);
                mNumberUnlockGroup.setVisibility(View.VISIBLE);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            case 2:
                string = getString(R.string.unlock_mode_time);
                mTimeUnlockGroup.setVisibility(View.VISIBLE);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                break;
            case 3:
                string = getString(R.string.none);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            default:
                string = "";
                break;
        }
        return string;
    }

    private void showUnlockModeDialog() {
        final String numberTitle = getString(R.string.unlock_mode_number);
        final String timeTitle = getString(R.string.unlock_mode_time_premium);
        // Only two choices are offered, number at index 0 and time at index 1, matching mode minus
        // one.
        String[] options = {numberTitle,
                timeTitle
        };
        // Turns the stored 1-based mode into a list index: number (1) gives 0 and time (2) gives
        // 1, while gesture (0) gives -1 and none (3) gives 2, and neither matches an item.
        selectedUnlockMode = SafeSharedPrefs.getInt("unlock_mode",1) - 1;
        new MaterialDialog.Builder(this)
                .title(R.string.unlock_mode)
                .items(options)
                .itemsCallbackSingleChoice(selectedUnlockMode, this::onUnlockModeSelected)
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .show();
    }

    private void showTimerPinTip() {
        // The tip cannot be cancelled, so it closes only through one of its buttons, and only "no
        // tip" stops it from coming back.
        if (!SafeSharedPrefs.getBoolean2("no_tip_timer_pin_format", false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.timer_pin_notice)
                    .setPositiveButton(R.string.roger, null)
                    .setNegativeButton(R.string.no_tip, (dialog, which) -> onNoTipClicked(dialog, which))
                    .setCancelable(false)
                    .show();
        }
    }

}
