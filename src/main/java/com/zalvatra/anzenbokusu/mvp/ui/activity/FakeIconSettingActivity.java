/*
 * Lets the user turn a disguised launcher icon on or off, stored in 'open_fake_icon' and in
 * fakeIconOpen, and tints the logo with the saved accent color while it is on. Turning it on takes
 * a round trip: the open button starts FakeSettingActivity with request code 0, and only a
 * RESULT_OK reply applies the change in onActivityResult. Both directions pass through
 * applyFakeIconState, which writes the preferences, refreshes the buttons and logo, and calls
 * AppUtils.switchLauncherIcon. On resume, a disguise that is on is switched off if 'hide_app_icon'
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

import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class FakeIconSettingActivity extends BaseActivity {

    @BindView(R.id.fake_icon_logo_iv)
    ImageView mFakeIconLogoIv;
    @BindView(R.id.open_fake_icon_btn)
    Button mOpenFakeIconBtn;
    @BindView(R.id.close_fake_icon_btn)
    Button mCloseFakeIconBtn;

    private boolean fakeIconOpen;
    private int accentColor;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.fake_icon);

        fakeIconOpen = SafeSharedPrefs.getBoolean2("open_fake_icon", false);
        // The accent color is read once here, falling back to colorAccent. A color saved later is
        // not seen until initData runs again.
        accentColor = SafeSharedPrefs.getInt2("accent_color", getResources().getColor(R.color.colorAccent));

        updateButtons();
        updateLogoColor();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_fake_icon_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only super is called here; unlike the calculator screen, this one does not register with
        // EventBus.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If 'hide_app_icon' is true while the disguise is on, the disguise is switched off, all
        // three fake-icon keys are cleared, and the buttons and logo are refreshed.
        if (fakeIconOpen) {
            boolean hideAppIcon = SafeSharedPrefs.getBoolean2("hide_app_icon", false);
            if (hideAppIcon) {
                showHideIconClosedDialog();
                fakeIconOpen = false;
                SafeSharedPrefs.putBoolean("open_fake_icon", false);
                SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
                SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
                updateButtons();
                updateLogoColor();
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
                startFakeSettings();
                break;
            case R.id.close_fake_icon_btn:
                // The field must change first, because applyFakeIconState saves it, and the button
                // and logo updates read it.
                fakeIconOpen = false;
                applyFakeIconState(false);
                showCloseFakeIconDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Saves fakeIconOpen and clears the other two fake-icon keys. The flag goes to
     * switchLauncherIcon in both polarities: true from onActivityResult gives (false, true), and
     * false from the close button gives (true, false).
     */
    private void applyFakeIconState(boolean disable) {
        SafeSharedPrefs.putBoolean("open_fake_icon", fakeIconOpen);
        SafeSharedPrefs.putBoolean("open_fake_icon_premium", false);
        SafeSharedPrefs.putBoolean("open_fake_calculator_icon", false);
        updateButtons();
        updateLogoColor();
        AppUtils.switchLauncherIcon(this, !disable, disable);
    }

    private void updateButtons() {
        if (fakeIconOpen) {
            mOpenFakeIconBtn.setVisibility(View.GONE);
            mCloseFakeIconBtn.setVisibility(View.VISIBLE);
        } else  {
            mOpenFakeIconBtn.setVisibility(View.VISIBLE);
            mCloseFakeIconBtn.setVisibility(View.GONE);
        }
    }

    private void updateLogoColor() {
        if (fakeIconOpen) {
            // ImageView.setColorFilter with an int uses SRC_ATOP, so the whole logo takes the
            // accent color.
            mFakeIconLogoIv.setColorFilter(accentColor);
        } else {
            mFakeIconLogoIv.clearColorFilter();
        }
    }

    private void startFakeSettings() {
        Intent intent = new Intent(this, FakeSettingActivity.class);
        intent.putExtra("extra_open_fake_icon", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed reply leaves all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 0 is the one startFakeSettings uses; any other code does nothing.
            case 0:
                fakeIconOpen = true;
                applyFakeIconState(true);
                showOpenFakeIconDialog();

                boolean hideAppIcon = SafeSharedPrefs.getBoolean2("hide_app_icon", false);
                // Android delivers onActivityResult before onResume. Clearing 'hide_app_icon' here
                // keeps the following onResume from switching the disguise off right after it was
                // turned on.
                if (hideAppIcon) {
                    SafeSharedPrefs.putBoolean("hide_app_icon", false);
                }
                break;
        }
    }

}
