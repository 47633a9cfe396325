/*
 * Settings screen for hiding the launcher icon and for editing the stored "open number". Checking
 * the switch does not turn hiding on directly: the switch is reset to unchecked, and
 * refreshHideIconState decides from the open_from_dial, open_from_browser and
 * open_from_manage_space flags whether to enable hiding or only show a dialog. Unchecking clears
 * hide_app_icon and switches the launcher icon back according to open_fake_icon. The open number,
 * which defaults to "#1111", is edited in a dialog that stays open until it gets 1 to 8 characters
 * of digits, '#' or '*'. A tap or long press on the browser group copies a URL string to the
 * clipboard.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import java.util.regex.Pattern;

import unnamed.KeyboardUtils;
import unnamed.StorageUtils;
import unnamed.Logger;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class HideAppIconActivity extends BaseActivity {
    @BindView(R.id.hide_app_icon_switch)
    Switch mHideAppIconSwitch;
    @BindView(R.id.current_open_number_tv)
    TextView mCurrentStartNumberTv;
    @BindView(R.id.hide_way_browser_explanation_tv)
    TextView mHideWayBrowserExplanationTv;

    @BindView(R.id.current_open_number_tv2)
    TextView mCurrentOpenNumberTv2;

    /**
     * Caches the value most recently read by showCurrentOpenNumber; it pre-fills the edit dialog.
     */
    private String openNumber;

    private void showOpenHideAppIconDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.open_hide_app_icon))
                .setMessage(R.string.open_hide_app_icon_explanation)
                .setPositiveButton(R.string.sure, null)
                .create()
                .show();
    }

    private void showLastSetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.last_set)
                .setMessage(R.string.hide_Icon_last_set_msg)
                .setPositiveButton(R.string.sure, null)
                .create()
                .show();
    }

    private void showHideAppIconTipDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.hide_app_icon))
                .setMessage(R.string.hide_app_icon_before_needs_prompt)
                .setPositiveButton(R.string.sure, null)
                .create()
                .show();
    }

    private void showInputError(TextInputEditText target, String errorMsg) {
        target.setError(errorMsg);
        YoYo.with(Techniques.Shake).duration(700).playOn(target);
    }

    private void showCloseHideAppIconDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.close_hide_app_icon))
                .setMessage(R.string.close_hide_app_icon_explanation)
                .setPositiveButton(R.string.sure, null)
                .create()
                .show();
    }

    /**
     * Replaces the positive button's listener after the dialog is shown, so a tap no longer
     * dismisses automatically. Only a valid number closes the dialog. The button exists only after
     * show(), which createOpenNumberDialog has already called.
     */
    private void bindConfirmClick(TextInputEditText alterOpenNumberEt, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                onOpenNumberConfirm(alterOpenNumberEt, dialog, v));
    }

    private void showCurrentOpenNumber() {
        openNumber = SafeSharedPrefs.getString2("open_number", "#1111");
        mCurrentStartNumberTv.setText(getString(R.string.current_open_number, openNumber));
    }

    /**
     * Empty input gets an error text and a shake. Input that fails the pattern, such as "12a" or
     * nine characters, only shakes. Valid input is saved, the label and cache are refreshed and
     * the dialog closes.
     */
    private void onOpenNumberConfirm(TextInputEditText alterOpenNumberEt, AlertDialog dialog, View v) {
        String newOpenNumber = alterOpenNumberEt.getText().toString();
        if (newOpenNumber.isEmpty()) {
            showInputError(alterOpenNumberEt, getString(R.string.input_open_number));
        } else if (!isValidOpenNumber(newOpenNumber)) {
            YoYo.with(Techniques.Shake).duration(700).playOn(alterOpenNumberEt);
        } else {
            SafeSharedPrefs.putString("open_number", newOpenNumber);
            DialogUtils2.showToast(getString(R.string.alter_success));
            showCurrentOpenNumber();
            dialog.dismiss();
        }
    }

    private void onHideIconCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Logger.log("checked");
            // Reset without the listener, which would take it for the user turning the option off.
            mHideAppIconSwitch.setOnCheckedChangeListener(null);
            mHideAppIconSwitch.setChecked(false);
            bindSwitchListener();
            // The switch is checked again only if refreshHideIconState reaches enableHideAppIcon.
            refreshHideIconState();
        } else {
            Logger.log("unchecked");
            SafeSharedPrefs.putBoolean("hide_app_icon", false);
            boolean isFakeIconOpen = SafeSharedPrefs.getBoolean2(
                    "open_fake_icon", false);
            // The two flags are always opposite, taken from the stored open_fake_icon value.
            AppUtils.switchLauncherIcon(this, !isFakeIconOpen, isFakeIconOpen);
            showCloseHideAppIconDialog();
        }
    }

    /**
     * 1 to 8 characters of digits, '#' and '*'.
     */
    public static boolean isValidOpenNumber(String openNumber) {
        // matches() needs the whole string to fit, so "#1111" passes and "12345678*" fails at nine
        // characters.
        return Pattern.compile("[0-9#*]{1,8}").matcher(openNumber).matches();
    }

    private void bindSwitchListener() {
        mHideAppIconSwitch.setOnCheckedChangeListener(this::onHideIconCheckChanged);
    }

    private void enableHideAppIcon() {
        // Set without the listener, which would reset it and enable again, endlessly.
        mHideAppIconSwitch.setOnCheckedChangeListener(null);
        mHideAppIconSwitch.setChecked(true);
        bindSwitchListener();
        // Hiding clears all three fake-icon preferences so they do not stay on alongside it, and
        // passes false for both launcher-icon flags.
        SafeSharedPrefs.putBoolean("hide_app_icon", true);
        SafeSharedPrefs.putBoolean("open_fake_icon", false);
        SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
        SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
        AppUtils.switchLauncherIcon(this, false, false);
        showOpenHideAppIconDialog();
    }

    private AlertDialog createOpenNumberDialog(View dialogLayout) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.alter_open_number)
                .setView(dialogLayout)
                .setPositiveButton(R.string.sure, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private void copyStartWayUrl() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("data",
                    getString(R.string.start_way_of_browser_url)));
            DialogUtils2.showToast(this, toolbar,
                    getString(R.string.address_already_copied));
        }
    }

    /**
     * Worked cases: no entry flag set shows the tip dialog; only open_from_dial set shows the
     * last-set dialog; dial plus either other flag, or browser or manage space without dial,
     * enables hiding. In the first two cases the switch stays unchecked.
     */
    private void refreshHideIconState() {
        boolean isUsedDial = SafeSharedPrefs.getBoolean2("open_from_dial", false);
        Logger.log("isUsedDial: " + isUsedDial);
        boolean isUsedBrowser = SafeSharedPrefs.getBoolean2(
                "open_from_browser", false);
        Logger.log("isUsedBrowser: " + isUsedBrowser);
        boolean isUsedManageSpace = SafeSharedPrefs.getBoolean2(
                "open_from_manage_space", false);
        Logger.log("isUsedManageSpace: " + isUsedManageSpace);
        if (!isUsedDial && !isUsedBrowser && !isUsedManageSpace) {
            // The switch was already unchecked by the caller, so this produces no change event.
            mHideAppIconSwitch.setChecked(false);
            showHideAppIconTipDialog();
        } else if (isUsedDial) {
            if (!isUsedBrowser && !isUsedManageSpace) {
                showLastSetDialog();
            } else {
                enableHideAppIcon();
            }
        } else {
            enableHideAppIcon();
        }
    }

    protected void showOpenNumberDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_alter_open_number, null);
        TextInputEditText alterOpenNumberEt = dialogLayout.findViewById(R.id.alter_open_number_et);
        // Pre-fills the field with the value cached by showCurrentOpenNumber.
        alterOpenNumberEt.setText(openNumber);
        AlertDialog dialog = createOpenNumberDialog(dialogLayout);
        bindConfirmClick(alterOpenNumberEt, dialog);
        KeyboardUtils.showKeyboard(alterOpenNumberEt);
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.hide_app_icon);

        showCurrentOpenNumber();
        int accentColor = SafeSharedPrefs.getInt2("accent_color",
                getResources().getColor(R.color.colorAccent));
        SpannableString couplePsw = AppUtils.highlightText(
                getString(R.string.start_way_of_browser_explanation),
                getString(R.string.start_way_of_browser_url), accentColor, 0,
                0);
        mHideWayBrowserExplanationTv.setText(couplePsw);

        // The saved state is restored before the listener is bound, so restoring it does not run
        // the check handler.
        mHideAppIconSwitch.setChecked(SafeSharedPrefs.getBoolean2("hide_app_icon",
                false));
        bindSwitchListener();

        // Hides the tappable open-number label and shows the second one instead.
        mCurrentStartNumberTv.setVisibility(View.GONE);
        mCurrentOpenNumberTv2.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_hide_app_icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnLongClick(R.id.start_way_of_browser_group)
    public boolean onLongClick() {
        copyStartWayUrl();
        // Returning true consumes the long press, so the group's click handler does not also copy.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs StorageUtils.copyPrivacyPage on a new background thread each time the screen
        // resumes.
        new Thread(StorageUtils::copyPrivacyPage).start();
    }

    @OnClick(R.id.hide_app_icon_group)
    public void onViewClicked() {
        // Toggling the switch fires its listener, so a tap on the group follows the same path as a
        // tap on the switch.
        mHideAppIconSwitch.setChecked(!mHideAppIconSwitch.isChecked());
    }

    @OnClick({R.id.current_open_number_tv, R.id.start_way_of_browser_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_open_number_tv:
                showOpenNumberDialog();
                break;
            case R.id.start_way_of_browser_group:
                copyStartWayUrl();
                break;
        }
    }
}
