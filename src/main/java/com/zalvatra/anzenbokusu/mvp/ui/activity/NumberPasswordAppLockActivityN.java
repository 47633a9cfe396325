package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvatra.anzenbokusu.utils.SpUtils;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.FinishEvent;

/**
 * desc: 数字密码界面-解锁应用
 */
public class NumberPasswordAppLockActivityN extends BaseNumberPasswordActivityN {

    @Override
    public void setupViews() {
        super.setupViews();

        // With fingerprint lock on, this link offers password entry instead; otherwise it is
        // hidden.
        if (SpUtils.getBoolean("fingerprint_lock", false)) {
            mForgetPasswordTv.setText(R.string.password_unlock);
        } else {
            mForgetPasswordTv.setVisibility(View.GONE);
        }

        String appName = getIntent().getStringExtra("extra_app_name");
        // The title names the app only when the extra is present. The fingerprint title is used
        // while the fingerprint group is visible.
        if (appName != null) {
            if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                mTitleFingerprintTv.setText(getString(R.string.use_fingerprint_unlock_spp, appName));
            } else {
                mTitleTv.setText(getString(R.string.input_password_unlock_app, appName));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
