/*
 * Lets the user change how the app appears and unlocks: which calculator launcher icon is shown,
 * whether the app icon is hidden, the quick-unlock gesture, fingerprint options, and the
 * long-press and dial unlock switches. Each setting lives in SafeSharedPrefs; initData copies
 * stored values into the switches and only then attaches listeners, and those listeners write
 * changes back. Row clicks in onViewClicked either flip a switch, which routes through the same
 * listeners, or open a dialog, popup or other screen. Picking a calculator icon enables one of
 * twelve launcher components through PackageManager and disables the rest. onResume refreshes the
 * status texts after returning from other screens.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.FingerprintHelper;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class FakeIconSettingsActivity extends BaseActivity {
    @BindView(R.id.prohibit_long_press_tile_unlock_switch)
    Switch mProhibitLongPressTileUnlockSwitch;
    @BindView(R.id.incorrect_fingerprint_go_home_switch)
    Switch mIncorrectFingerprintGoHomeSwitch;
    @BindView(R.id.allow_fingerprint_unlock_fake_switch)
    Switch mAllowFingerprintUnlockFakeSwitch;
    @BindView(R.id.current_fake_icon_status_tv)
    TextView mCurrentFakeIconStatusTv;
    @BindView(R.id.fake_icon_group)
    RelativeLayout mFakeIconGroup;
    @BindView(R.id.fake_icon_group_divider)
    View mFakeIconGroupDivider;
    @BindView(R.id.current_fake_calculator_icon_status_tv)
    TextView mCurrentFakeCalculatorIconStatusTv;
    @BindView(R.id.fake_calculator_icon_group)
    RelativeLayout mFakeCalculatorIconGroup;
    @BindView(R.id.fake_calculator_icon_group_divider)
    View mFakeCalculatorIconGroupDivider;
    @BindView(R.id.calculator_iv)
    ImageView mCalculatorIv;
    @BindView(R.id.change_cal_icon_group)
    RelativeLayout mChangeCalIconGroup;
    @BindView(R.id.current_hide_icon_status_tv)
    TextView mCurrentHideIconStatusTv;
    @BindView(R.id.quick_unlock_type_tv)
    TextView mQuickUnlockTypeTv;
    @BindView(R.id.hide_app_icon_tv)
    TextView mHideAppIconTv;
    /**
     * Created on the first showCalculatorIconPopup call and reused afterwards; it stays null until
     * then, which is why applyCalculatorIcon checks it before dismissing.
     */
    private PopupWindow calculatorPopup;
    @BindView(R.id.dial_need_unlock_switch)
    Switch mDialNeedUnlockSwitch;
    @BindView(R.id.dial_need_unlock_group)
    RelativeLayout mDialNeedUnlockGroup;
    /**
     * This is used to avoid handling setOnCheckedChangeListener when
     * prohibit_long_press_tile_unlock has already been selected
     */
    private boolean skipProhibitSwitchCallback;

    /**
     * Each init method sets its switch from prefs before attaching a listener, so restoring the
     * stored state writes nothing back and opens no dialog.
     */
    @Override
    public void initData() {
        toolbar.setTitle(R.string.fake_icon_setting);

        updateQuickUnlockType();
        initProhibitLongPressSwitch();

        initIncorrectFingerprintSwitch();
        initDialNeedUnlockSwitch();
        initAllowFingerprintSwitch();

        updateCalculatorIcon();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Toggling a row calls setChecked on its switch, which runs the same OnCheckedChangeListener
     * as tapping the switch directly.
     */
    @OnClick({R.id.prohibit_long_press_tile_unlock_group, R.id.incorrect_fingerprint_go_home_group,
            R.id.allow_fingerprint_unlock_fake_group, R.id.fake_icon_group, R.id.fake_calculator_icon_group,
            R.id.change_cal_icon_group, R.id.dial_need_unlock_group, R.id.hide_icon_group, R.id.quick_unlock_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prohibit_long_press_tile_unlock_group:
                mProhibitLongPressTileUnlockSwitch.setChecked(!mProhibitLongPressTileUnlockSwitch.isChecked());
                break;
            case R.id.incorrect_fingerprint_go_home_group:
                mIncorrectFingerprintGoHomeSwitch.setChecked(!mIncorrectFingerprintGoHomeSwitch.isChecked());
                break;
            case R.id.allow_fingerprint_unlock_fake_group:
                // Below API 23 the dialog from checkFingerprintHardwareUnsupported is shown and
                // the switch is left as it was.
                if (checkFingerprintHardwareUnsupported()) return;
                mAllowFingerprintUnlockFakeSwitch.setChecked(!mAllowFingerprintUnlockFakeSwitch.isChecked());
                break;
            case R.id.fake_icon_group:
                openActivity(FakeIconSettingActivity.class);
                break;
            case R.id.fake_calculator_icon_group:
                openActivity(FakeCalculatorIconSettingActivity.class);
                break;
            case R.id.change_cal_icon_group:
                showCalculatorIconPopup();
                break;
            case R.id.dial_need_unlock_group:
                mDialNeedUnlockSwitch.setChecked(!mDialNeedUnlockSwitch.isChecked());
                break;
            case R.id.hide_icon_group:
                // When hiding is already on, the hide screen opens at once; otherwise the
                // confirmation dialog's positive button opens that same screen.
                if (SafeSharedPrefs.getBoolean2("hide_app_icon", false)) {
                    openActivity(HideAppIconActivity.class);
                } else {
                    showHideIconDialog();
                }
                break;
            case R.id.quick_unlock_group:
                showQuickUnlockDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_fake_icon_settings_vault;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.help:
                // The help item opens the fake calculator icon screen with "extra_help" set to
                // true, rather than a separate help screen.
                Intent intent = new Intent(this, FakeCalculatorIconSettingActivity.class);
                intent.putExtra("extra_help", true);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fingerprint switch accepts direct taps only when one of these three flags is true;
        // setClickable does not stop onViewClicked from calling setChecked on it.
        boolean allowFingerprint = AppUtils.isPremiumAllowed()
                || SafeSharedPrefs.getBoolean2("remove_ads", false)
                || SafeSharedPrefs.getBoolean2("use_premium_feature", false);
        mAllowFingerprintUnlockFakeSwitch.setClickable(allowFingerprint);

        // Both fake icon rows and their dividers are set to GONE on every resume, whatever their
        // earlier state.
        mFakeCalculatorIconGroup.setVisibility(View.GONE);
        mFakeCalculatorIconGroupDivider.setVisibility(View.GONE);
        mFakeIconGroup.setVisibility(View.GONE);
        mFakeIconGroupDivider.setVisibility(View.GONE);

        // Refreshing here picks up changes made in HideAppIconActivity or the fake icon screens
        // when the user comes back.
        updateFakeIconStatus();
        updateHideIconStatus();
    }

    private void updateHideIconStatus() {
        mCurrentHideIconStatusTv.setText(getString(SafeSharedPrefs.getBoolean2("hide_app_icon",
                false) ? R.string.already_open : R.string.no_open));
    }

    private void updateFakeIconStatus() {
        mCurrentFakeIconStatusTv.setText(getString(SafeSharedPrefs.getBoolean2("open_fake_icon",
                false) ? R.string.already_open : R.string.no_open));
    }

    /**
     * Maps the stored index 0..11 to an image; a stored value outside that range matches no case
     * and leaves the current image in place.
     */
    private void updateCalculatorIcon() {
        switch (SafeSharedPrefs.getInt2("calculator_icon", 0)) {
            case 0:
                // Index 0 uses the vault launcher image, the same picture placed on the first tile
                // of the popup.
                setVaultCalculatorIcon(mCalculatorIv);
                break;
            case 1:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator1);
                break;
            case 2:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator2);
                break;
            case 3:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator3);
                break;
            case 4:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator4);
                break;
            case 5:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator5);
                break;
            case 6:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator6);
                break;
            case 7:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator7);
                break;
            case 8:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator8);
                break;
            case 9:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator9);
                break;
            case 10:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator10);
                break;
            case 11:
                mCalculatorIv.setImageResource(R.mipmap.ic_calculator11);
                break;
        }
    }

    /**
     * @param calculatorIv ImageView for display
     */
    private void setVaultCalculatorIcon(ImageView calculatorIv) {
        calculatorIv.setImageResource(R.mipmap.ic_calculator_vault_launcher);
    }

    /**
     * which is the position in the list built by showQuickUnlockDialog, so picking the third
     * entry, long tap, stores 2; returning true lets the dialog accept the choice.
     */
    private boolean onQuickUnlockTypeSelected(MaterialDialog dialog, View itemView, int which,
                                              CharSequence text) {
        Logger.logDebug("which: " + which + " ,text: " + text);
        SafeSharedPrefs.putInt("quick_unlock_need_equal_type", which);
        updateQuickUnlockType();
        return true;
    }

    private void onProhibitLongPressConfirmed(DialogInterface dialog, int which) {
        // The flag must be set before setChecked(true), so that onProhibitLongPressChanged
        // consumes it and returns instead of opening the dialog again.
        skipProhibitSwitchCallback = true;
        SafeSharedPrefs.putBoolean("prohibit_long_press_tile_unlock", true);
        mProhibitLongPressTileUnlockSwitch.setChecked(true);
        // The tip flag defaults to true, so after the first confirmation it is written as false;
        // later confirmations find it false and skip the write.
        if (SafeSharedPrefs.getBoolean2("tip_how_open", true))
            SafeSharedPrefs.putBoolean("tip_how_open", false);
    }

    private void onHideIconConfirmed(DialogInterface dialog, int which) {
        openActivity(HideAppIconActivity.class);
    }

    /**
     * Tries three targets in order: the given fingerprint intent, the explicit lock and security
     * settings screen, then the generic settings screen; a toast appears only if all three fail.
     */
    private void startIntentWithFallback(Intent intent, DialogInterface dialog, int which) {
        try {
            startActivity(intent);
        } catch (Exception ignore) {
            try {
                Intent intent2 = new Intent();
                // Explicit component in the system settings package; if it does not exist on the
                // device, startActivity throws and the next fallback runs.
                intent2.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$LockAndSecuritySettingsActivity"));
                startActivity(intent2);
            } catch (Exception ignore2) {
                try {
                    // The generic settings action is the last resort because it only opens the top
                    // settings screen.
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils2.showToast(getString(R.string.can_not_open));
                }
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon0(View view) {
        applyCalculatorIcon(0);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon11(View view) {
        applyCalculatorIcon(11);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon10(View view) {
        applyCalculatorIcon(10);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon9(View view) {
        applyCalculatorIcon(9);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon8(View view) {
        applyCalculatorIcon(8);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon7(View view) {
        applyCalculatorIcon(7);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon6(View view) {
        applyCalculatorIcon(6);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon5(View view) {
        applyCalculatorIcon(5);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon4(View view) {
        applyCalculatorIcon(4);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon3(View view) {
        applyCalculatorIcon(3);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon2(View view) {
        applyCalculatorIcon(2);
    }

    @SuppressWarnings("UnusedParameters")
    private void selectCalculatorIcon1(View view) {
        applyCalculatorIcon(1);
    }

    /**
     * A user check first resets the switch to off and shows the dialog; only confirming it turns
     * the switch on, and that second setChecked(true) arrives here with the skip flag set.
     */
    private void onProhibitLongPressChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (skipProhibitSwitchCallback) {
                skipProhibitSwitchCallback = false;
                return;
            }
            // This re-enters the listener with isChecked false, which stores false before the
            // dialog appears, so cancelling leaves both the switch and the pref off.
            mProhibitLongPressTileUnlockSwitch.setChecked(false);
            showProhibitLongPressDialog();
        } else {
            SafeSharedPrefs.putBoolean("prohibit_long_press_tile_unlock", false);
        }
    }

    /**
     * Static because it only copies the switch state into the pref; the default read in
     * initIncorrectFingerprintSwitch is true.
     */
    private static void saveFingerprintIncorrectGoHome(CompoundButton buttonView, boolean isChecked) {
        SafeSharedPrefs.putBoolean("fingerprint_incorrect_go_home", isChecked);
    }

    /**
     * Static for the same reason; the switch starts on when the pref has never been written.
     */
    private static void saveDialNeedUnlock(CompoundButton buttonView, boolean isChecked) {
        SafeSharedPrefs.putBoolean("dial_need_unlock", isChecked);
    }

    /**
     * Turning on does not write true here; enableFingerprintUnlock writes it only after its checks
     * pass and otherwise unchecks the switch, which brings control back here with false.
     */
    private void onFingerprintUnlockFakeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            enableFingerprintUnlock();
        } else {
            SafeSharedPrefs.putBoolean("allow_fingerprint_unlock_fake", false);
        }
    }

    private static void logError(Throwable throwable) {
        Logger.logError(throwable.toString());
    }

    private void updateQuickUnlockType() {
        mQuickUnlockTypeTv.setText(getQuickUnlockTypeName());
    }

    private void showQuickUnlockDialog() {
        // The order of these entries must match the stored values 0, 1 and 2 that
        // getQuickUnlockTypeName reads back.
        String[] listItems = {getString(R.string.none), getString(R.string.tap), getString(R.string.long_tap)};
        // Defaults to 1, so with nothing stored the tap entry starts selected.
        int initSelectIndex = SafeSharedPrefs.getInt2("quick_unlock_need_equal_type", 1);
        new MaterialDialog.Builder(this)
                .title(R.string.quick_unlock)
                .items(listItems)
                .itemsCallbackSingleChoice(initSelectIndex, this::onQuickUnlockTypeSelected)
                .positiveText(getString(R.string.sure))
                .positiveColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .widgetColor(SafeSharedPrefs.getInt2("accent_color",
                        getResources().getColor(R.color.colorAccent)))
                .show();
    }

    /**
     * Reads false by default, so the switch starts off until the user confirms the dialog.
     */
    private void initProhibitLongPressSwitch() {
        boolean prohibitLongPressEnable = SafeSharedPrefs.getBoolean2("prohibit_long_press_tile_unlock",
                false);
        mProhibitLongPressTileUnlockSwitch.setChecked(prohibitLongPressEnable);
        mProhibitLongPressTileUnlockSwitch.setOnCheckedChangeListener(this::onProhibitLongPressChanged);
    }

    /**
     * The cancel button has no listener; the switch was already reset and the pref stored as false
     * in onProhibitLongPressChanged.
     */
    private void showProhibitLongPressDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prohibit_long_press_tile_unlock)
                .setMessage(R.string.prohibit_long_press_tile_unlock_msg)
                .setPositiveButton(R.string.sure, this::onProhibitLongPressConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Defaults to true, so the switch starts on when the pref is missing.
     */
    private void initIncorrectFingerprintSwitch() {
        final boolean isIncorrectFingerprintGoHome = SafeSharedPrefs.getBoolean2("fingerprint_incorrect_go_home",
                true);
        mIncorrectFingerprintGoHomeSwitch.setChecked(isIncorrectFingerprintGoHome);
        mIncorrectFingerprintGoHomeSwitch.setOnCheckedChangeListener(FakeIconSettingsActivity::saveFingerprintIncorrectGoHome);
    }

    /**
     * Shown after a new calculator icon has been applied, with a single button that just closes
     * it.
     */
    private void showChangeIconSuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.change_icon_success)
                .setMessage(R.string.change_icon_success_msg)
                .setPositiveButton(R.string.sure, null)
                .show();
    }

    private void initDialNeedUnlockSwitch() {
        final boolean isDialNeedUnlock = SafeSharedPrefs.getBoolean2("dial_need_unlock", true);
        mDialNeedUnlockSwitch.setChecked(isDialNeedUnlock);
        mDialNeedUnlockSwitch.setOnCheckedChangeListener(FakeIconSettingsActivity::saveDialNeedUnlock);
    }

    private void showHideIconDialog() {
        new AlertDialog.Builder(this).setTitle(
                getString(R.string.tip)).setMessage(R.string.hide_app_icon_msg).setPositiveButton(
                R.string.sure, this::onHideIconConfirmed).setNegativeButton(R.string.cancel,
                null).create().show();
    }

    /**
     * Starts off by default; it turns on only through enableFingerprintUnlock's success branch.
     */
    private void initAllowFingerprintSwitch() {
        final boolean allowFingerprint = SafeSharedPrefs.getBoolean2("allow_fingerprint_unlock_fake",
                false);
        mAllowFingerprintUnlockFakeSwitch.setChecked(allowFingerprint);
        mAllowFingerprintUnlockFakeSwitch.setOnCheckedChangeListener(this::onFingerprintUnlockFakeChanged);
    }

    /**
     * The intent was checked with resolveActivity before this dialog is built, but
     * startIntentWithFallback still guards the launch with its fallbacks.
     */
    private void showFingerprintEnrollDialog(Intent intent) {
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(
                R.string.no_record_fingerprinter_prompt_msg).setPositiveButton(R.string.sure,
                (dialog, which) -> startIntentWithFallback(intent, dialog, which)).setNegativeButton(
                R.string.cancel, null).create().show();
    }

    /**
     * Reads the same key and default as showQuickUnlockDialog so the label matches the preselected
     * entry.
     */
    private String getQuickUnlockTypeName() {
        String quickUnlockTypeName;
        int type = SafeSharedPrefs.getInt2("quick_unlock_need_equal_type", 1);
        switch (type) {
            case 0:
                quickUnlockTypeName = getString(R.string.none);
                break;
            case 1:
                quickUnlockTypeName = getString(R.string.tap);
                break;
            case 2:
                quickUnlockTypeName = getString(R.string.long_tap);
                break;
            // Any value outside 0..2 is labelled as tap, matching the default of 1.
            default:
                quickUnlockTypeName = getString(R.string.tap);
        }
        return quickUnlockTypeName;
    }

    @SuppressLint("InflateParams")
    private void showCalculatorIconPopup() {
        // A new view is inflated on every call, but only the first one is placed in the popup;
        // later calls reuse the stored popup and discard the new view.
        final View inflate = LayoutInflater.from(this).inflate(
                R.layout.pw_change_calculator_icon, null, false);
        if (calculatorPopup == null) {
            // Passing true makes the popup focusable, so it takes key events such as back while
            // open.
            calculatorPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background drawable together with outside-touchable lets a touch
            // outside the popup close it.
            calculatorPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            calculatorPopup.setOutsideTouchable(true);
            calculatorPopup.setTouchable(true);
            calculatorPopup.setAnimationStyle(R.style.animTranslate);
            // The twelve tiles map to indexes 0 through 11, the same indexes updateCalculatorIcon
            // and applyCalculatorIcon use.
            inflate.findViewById(R.id.calculator0_iv).setOnClickListener(this::selectCalculatorIcon0);
            inflate.findViewById(R.id.calculator1_iv).setOnClickListener(this::selectCalculatorIcon1);
            inflate.findViewById(R.id.calculator2_iv).setOnClickListener(this::selectCalculatorIcon2);
            inflate.findViewById(R.id.calculator3_iv).setOnClickListener(this::selectCalculatorIcon3);
            inflate.findViewById(R.id.calculator4_iv).setOnClickListener(this::selectCalculatorIcon4);
            inflate.findViewById(R.id.calculator5_iv).setOnClickListener(this::selectCalculatorIcon5);
            inflate.findViewById(R.id.calculator6_iv).setOnClickListener(this::selectCalculatorIcon6);
            inflate.findViewById(R.id.calculator7_iv).setOnClickListener(this::selectCalculatorIcon7);
            inflate.findViewById(R.id.calculator8_iv).setOnClickListener(this::selectCalculatorIcon8);
            inflate.findViewById(R.id.calculator9_iv).setOnClickListener(this::selectCalculatorIcon9);
            inflate.findViewById(R.id.calculator10_iv).setOnClickListener(this::selectCalculatorIcon10);
            inflate.findViewById(R.id.calculator11_iv).setOnClickListener(this::selectCalculatorIcon11);
            setVaultCalculatorIcon((ImageView) inflate.findViewById(R.id.calculator0_iv));
        }
        // The negative y offset moves the popup up by the image height so it covers the image; for
        // an image 96 px tall the popup opens 96 px above the drop-down position, level with the
        // image's top.
        calculatorPopup.showAsDropDown(mCalculatorIv, 0, -mCalculatorIv.getHeight());
    }

    /**
     * Reached when the fingerprint switch turns on; it either stores true or turns the switch back
     * off and tells the user why.
     */
    private void enableFingerprintUnlock() {
        FingerprintHelper fingerprintHelper = new FingerprintHelper(this);
        fingerprintHelper.setLogEnabled(false);
        fingerprintHelper.setErrorListener(FakeIconSettingsActivity::logError);
        fingerprintHelper.start();
        if (!fingerprintHelper.isHardwareDetected()) {
            Logger.logWarn("no fingerprint hardware or disabled!");
            // Unchecking goes through onFingerprintUnlockFakeChanged and stores false before the
            // dialog is shown.
            mAllowFingerprintUnlockFakeSwitch.setChecked(false);
            // Below API 23 the message says fingerprint needs Android 6; from 23 up it reports
            // missing hardware.
            if (Build.VERSION.SDK_INT < 23)
                DialogUtils2.showDialog(this,
                        toolbar,
                        getString(R.string.fingerprinter_hardware_not_supported_android6));
            else
                DialogUtils2.showDialog(this,
                        toolbar,
                        getString(R.string.no_fingerprinter_hardware));
        } else if (!fingerprintHelper.hasEnrolled() || !fingerprintHelper.isEnabled()) {
            // if not record any
            // fingerprint
            Logger.logWarn("not record fingerprint");
            mAllowFingerprintUnlockFakeSwitch.setChecked(false);
            Intent intent = new Intent();
            // Building the component cannot confirm it exists; resolveActivity below decides
            // whether the enroll dialog or a plain message is shown.
            try {
                // Open Fingerprint settings UI directly
                ComponentName cn = new ComponentName("com.android.settings",
                        "com.android.settings.fingerprint.FingerprintMainSettingsActivity");
                intent.setComponent(cn);
                // Check if any app can open this intent
                if (intent.resolveActivity(getPackageManager()) != null)
                    showFingerprintEnrollDialog(intent);
                else
                    DialogUtils2.showDialog(this,
                            toolbar,
                            getString(R.string.no_fingerprinter_enrolled));
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        } else {
            Logger.logWarn("Open fingerprint success!");
            // Only this branch stores true, after hardware, enrollment and the enabled state have
            // all been confirmed.
            SafeSharedPrefs.putBoolean("allow_fingerprint_unlock_fake", true);
        }
    }

    /**
     * Returns true, after showing a dialog, when the device is below API 23, so onViewClicked
     * leaves the fingerprint switch untouched.
     */
    private boolean checkFingerprintHardwareUnsupported() {
        if (Build.VERSION.SDK_INT < 23) {
            DialogUtils2.showDialog(this,
                    toolbar,
                    getString(R.string.fingerprinter_hardware_not_supported_android6));
            return true;
        }
        return false;
    }

    /**
     * Change the Fake Calculator icon.
     */
    private void applyCalculatorIcon(int index) {
        // Picking the icon already stored only closes the popup, so no component changes and no
        // success dialog appear.
        if (index == SafeSharedPrefs.getInt2("calculator_icon", 0)) {
            if (calculatorPopup != null) calculatorPopup.dismiss();
            return;
        }

        // Enables exactly one of the twelve components and disables the other eleven; for index 3
        // only the component ending in calculator3 is enabled. Index 0 matches the name without a
        // number.
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this process running while component states change, so the activity
        // stays on screen to finish the steps below.
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator"),
                index == 0 ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator1"),
                1 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator2"),
                2 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator3"),
                3 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator4"),
                4 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator5"),
                5 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator6"),
                6 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator7"),
                7 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator8"),
                8 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator9"),
                9 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator10"),
                10 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, "com.zalvatra.anzenbokusu.calculator11"),
                11 == index ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        // The index is stored only after the component states have been set, then
        // updateCalculatorIcon redraws the image from the stored value.
        SafeSharedPrefs.putInt("calculator_icon", index);
        updateCalculatorIcon();
        if (calculatorPopup != null) calculatorPopup.dismiss();
        showChangeIconSuccessDialog();
        // A new calculator icon clears the hide-app-icon flag and refreshes its status text, so
        // the screen matches the visible icon.
        if (SafeSharedPrefs.getBoolean2("hide_app_icon", false)) {
            SafeSharedPrefs.putBoolean("hide_app_icon", false);
            updateHideIconStatus();
        }
    }
}
