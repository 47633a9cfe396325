/*
 * Advanced settings screen that shows whether intruder capture and the mock space passwords are
 * on, and toggles a screenshot-blocking preference. Both status lines are read from
 * SafeSharedPrefs in onResume, so they are refreshed after returning from IntruderShootActivity or
 * MockSpaceActivity, which onClick opens. The screenshot switch is loaded and wired in initData,
 * and every change to it goes through onScreenshotsForbidChanged, which shows a message and saves
 * the new value. Clicking the switch's row toggles it; turning it on also requires
 * checkFeatureUnlocked to pass.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;
import unnamed.DialogUtils2;

public class AdvancedSettingActivity extends BaseActivity {


    @BindView(R.id.current_intruder_shoot_status_tv)
    TextView mCurrentIntruderShootStatusTv;
    @BindView(R.id.current_mock_space_status_tv)
    TextView mCurrentMockSpaceStatusTv;
    @BindView(R.id.screen_shoot_forbid_switch)
    Switch mScreenshotsForbidSwitch;

    /**
     * Mock space counts as open when either the gesture or the number password flag is true; it
     * shows as not open only when both are false or unset.
     */
    private void updateMockSpaceStatus() {
        boolean motionPw = SafeSharedPrefs.getBoolean("open_mock_space_gesture_password", false);
        boolean numberPw = SafeSharedPrefs.getBoolean("open_mock_space_number_password", false);
        if (motionPw || numberPw) {
            mCurrentMockSpaceStatusTv.setText(getString(R.string.already_open));
        } else {
            mCurrentMockSpaceStatusTv.setText(getString(R.string.no_open));
        }
    }


    private void updateIntruderShootStatus() {
        boolean isOpen = SafeSharedPrefs.getBoolean("intruder_shoot", false);
        if (isOpen) {
            mCurrentIntruderShootStatusTv.setText(getString(R.string.already_open));
        } else {
            mCurrentIntruderShootStatusTv.setText(getString(R.string.no_open));
        }
    }


    /**
     * Runs on every change of the switch, including those made from onClick, so the preference
     * always follows the switch state. The message is shown before the value is saved.
     */
    private void onScreenshotsForbidChanged(CompoundButton buttonView, boolean isChecked) {
        DialogUtils2.showMessage(getString(R.string.change_restart_apply));
        SafeSharedPrefs.putBoolean("screenshots_forbid", isChecked);
    }

    /**
     * The saved state is applied before the listener is attached, so restoring it does not show
     * the message or write the preference back.
     */
    private void initScreenshotsForbidSwitch() {
        mScreenshotsForbidSwitch.setChecked(SafeSharedPrefs.getBoolean("screenshots_forbid", false));
        mScreenshotsForbidSwitch.setOnCheckedChangeListener(
                ((buttonView, isChecked) -> onScreenshotsForbidChanged(buttonView,isChecked)));
    }


    @Override
    public void initData() {
        // toolbar is not declared here, so it comes from BaseActivity.
        toolbar.setTitle(getString(R.string.advanced_setting));
        initScreenshotsForbidSwitch();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_advanced_setting;
    }

    /**
     * All three rows share this handler, and the binding class routes their clicks here.
     */
    @OnClick({R.id.intruder_shoot_group, R.id.mock_space_password_group, R.id.screen_shoot_forbid_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.intruder_shoot_group:
                openActivity(IntruderShootActivity.class);
                break;

            case R.id.mock_space_password_group:
                openActivity(MockSpaceActivity.class);
                break;

            case R.id.screen_shoot_forbid_group:
                // Turning the feature off is always allowed. Turning it on from the off state
                // happens only if checkFeatureUnlocked returns true for this feature and its key;
                // otherwise the switch stays off and nothing is saved.
                if (mScreenshotsForbidSwitch.isChecked()) {
                    mScreenshotsForbidSwitch.setChecked(!mScreenshotsForbidSwitch.isChecked());
                } else if (checkFeatureUnlocked(getString(R.string.screen_shoot_forbid), "free_use_feature_screen_shoot_forbid")){
                    mScreenshotsForbidSwitch.setChecked(!mScreenshotsForbidSwitch.isChecked());
                }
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
        // Rereading here rather than in initData picks up changes made in the screens opened from
        // onClick.
        updateIntruderShootStatus();
        updateMockSpaceStatus();
        // The switch itself is clickable only when AppUtils.isPremiumAllowed() is true. Clicks
        // on its group still go through onClick.
        mScreenshotsForbidSwitch.setClickable(AppUtils.isPremiumAllowed());
    }
}
