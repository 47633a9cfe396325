/*
 * Static info screen on the BaseActivity template: getLayoutId2 supplies the layout, initData sets
 * the toolbar title and the message text, and initView and initListener do nothing.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

/**
 * Tells how to move the vault to a new phone without WIFI (the WIFI way is MigrationActivity).
 * The common button closes the screen.
 */
public class ChangeDeviceActivity extends BaseActivity {

    @BindView(R.id.change_device_msg_tv)
    TextView mChangeDeviceMsgTv;

    @Override
    public void initData() {
        toolbar.setTitle(R.string.change_device);
        mChangeDeviceMsgTv.setText(R.string.change_device_msg);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_change_device;
    }

    public void onClick() {
        finish();
    }
}
