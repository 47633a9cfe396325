/*
 * Lets the user switch a calculator disguise for the app's launcher on or off, keeping the choice
 * in the 'open_fake_calculator_icon' preference and in fakeCalculatorIconOpen. The open button
 * only starts FakeCalculatorSettingActivity. The switch is turned on when an EventMessage arrives
 * over EventBus, which runs closeFakeIcon. Both that path and the close button go through
 * applyFakeIconState, which writes the preferences, refreshes the buttons and calls
 * AppUtils.switchSplashLauncher. On resume, a disguise that is on is turned off if 'hide_app_icon'
 * is set.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class FakeCalculatorIconSettingActivity extends BaseActivity {

    @BindView(R.id.fake_icon_logo_iv)
    ImageView mFakeIconLogoIv;
    @BindView(R.id.open_fake_icon_btn)
    Button mOpenFakeIconBtn;
    @BindView(R.id.close_fake_icon_btn)
    Button mCloseFakeIconBtn;

    private boolean fakeCalculatorIconOpen;

    @Override
    public void initData() {
        // With 'extra_help' true the screen acts as a help page: the title changes and both
        // buttons are hidden, so the setting cannot be changed from it.
        boolean extra = getIntent().getBooleanExtra("extra_help", false);
        toolbar.setTitle(extra ? R.string.help : R.string.fake_icon);

        // This must be read before updateButtons, because it decides which of the two buttons
        // shows.
        fakeCalculatorIconOpen = SafeSharedPrefs.getBoolean2("open_fake_calculator_icon", false);

        if (extra) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        } else {
            updateButtons();
        }

        mFakeIconLogoIv.setImageResource(R.mipmap.ic_calculator_logo_lite);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_fake_calculator_icon_setting;
    }

    @Subscribe
    public void onEvent(EventMessage msg) {
        closeFakeIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after initData. If 'hide_app_icon' is
        // true while the disguise is on, the disguise is switched off, all three fake-icon keys
        // are cleared, and a dialog explains the change.
        if (fakeCalculatorIconOpen) {
            boolean hideAppIcon = SafeSharedPrefs.getBoolean2("hide_app_icon", false);
            if (hideAppIcon) {
                showHideIconClosedDialog();
                fakeCalculatorIconOpen = false;
                SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
                SafeSharedPrefs.putBoolean("open_fake_icon", false);
                SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
                updateButtons();
            }
        }
    }

    private void showOpenFakeIconDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.open_fake_icon))
                .setMessage(R.string.open_fake_icon_msg)
                .setPositiveButton(R.string.sure, null).create().show();
    }

    private void showHideIconClosedDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.hide_icon_closed)
                .setMessage(R.string.hide_icon_closed_msg)
                .setPositiveButton(R.string.sure, null).create().show();
    }

    private void showCloseFakeIconDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.close_fake_icon))
                .setMessage(R.string.close_fake_icon_msg)
                .setPositiveButton(R.string.sure, null).create().show();
    }

    @OnClick({R.id.open_fake_icon_btn, R.id.close_fake_icon_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.open_fake_icon_btn:
                startFakeCalculatorSettings();
                break;
            case R.id.close_fake_icon_btn:
                // The field is set before applyFakeIconState, because that method writes the field
                // to preferences and updateButtons reads it.
                fakeCalculatorIconOpen = false;
                applyFakeIconState(false);
                showCloseFakeIconDialog();
                break;
            default:
                break;
        }
    }

    // Turns the fake calculator icon on and clears the hidden-icon setting.
    private void closeFakeIcon() {
        fakeCalculatorIconOpen = true;
        applyFakeIconState(true);
        showOpenFakeIconDialog();
        if (SafeSharedPrefs.getBoolean2("hide_app_icon", false)) {
            SafeSharedPrefs.putBoolean("hide_app_icon", false);
        }
    }

    /**
     * Saves fakeCalculatorIconOpen and always clears the other two fake-icon keys, so only this
     * disguise can be recorded as on. disable goes unchanged to switchSplashLauncher: it is true
     * from closeFakeIcon and false from the close button.
     */
    private void applyFakeIconState(boolean disable) {
        SafeSharedPrefs.putBoolean("open_fake_calculator_icon", fakeCalculatorIconOpen);
        SafeSharedPrefs.putBoolean("open_fake_icon", false);
        SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
        updateButtons();
        AppUtils.switchSplashLauncher(this, disable);
    }

    private void updateButtons() {
        if (fakeCalculatorIconOpen) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.VISIBLE);
        } else  {
            mOpenFakeIconBtn.setVisibility(View.VISIBLE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        }
    }

    private void startFakeCalculatorSettings() {
        // Only opens the next screen with 'extra_open_fake_icon' set. No result is awaited, so
        // nothing here changes until onEvent or the close button runs.
        Intent intent = new Intent(this, FakeCalculatorSettingActivity.class);
        intent.putExtra("extra_open_fake_icon", true);
        startActivity(intent);
    }

}
