/*
 * Gesture-password screen that guards a single app, built on BaseGesturePasswordActivityN. It
 * reads the guarded package before the base class starts, then sets the title and the
 * forget-password link from the fingerprint setting and the app's name. On success it marks the
 * package unlocked in AppProcService before the base unlock step runs. While in the foreground it
 * reports to ErrorMessageUtils, and it finishes on a FinishEvent.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvatra.anzenbokusu.service.AppProcService;
import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FinishEvent;

/**
 * desc: 手势密码界面-解锁应用
 */
public class GesturePasswordAppLockActivityN extends BaseGesturePasswordActivityN {

    @Override
    public void initData() {
        super.initData();

        // With fingerprint lock on, the link turns into a password-unlock option; with it off, the
        // link is hidden entirely.
        if (SafeSharedPrefs.getBoolean("fingerprint_lock", false)) {
            mForgetPasswordTv.setText(R.string.password_unlock);
        } else {
            mForgetPasswordTv.setVisibility(View.GONE);
        }

        String appName = getIntent().getStringExtra("extra_app_name");
        // When no app name is given, the base class's titles stay as they are.
        if (appName != null) {
            // The title follows whether the base left the fingerprint group visible, so this check
            // depends on super.initData having run first.
            if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                mTitleFingerprintTv.setText(getString(R.string.use_fingerprint_unlock_spp, appName));
            } else {
                mTitleTv.setText(getString(R.string.draw_pattern_unlock_app, appName));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The guarded package is known before the base may finish the unlock in onCreate.
        packageName = getIntent().getStringExtra("extra_package_name");
        super.onCreate(savedInstanceState);
    }

    /**
     * The package counts as unlocked, and the relock timer starts, before the screen leaves.
     */
    @Override
    public void lockApp() {
        AppProcService.lockStatusMap.put(packageName, false);
        AppProcService.setLockStartTime(System.currentTimeMillis());
        // The base call comes last, so the map entry and the timer are already updated when
        // super.lockApp runs.
        super.lockApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorMessageUtils.setLockScreenShown(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorMessageUtils.setLockScreenShown(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }
}
