/*
 * Presents a device-migration menu screen. initData sets the toolbar title and wires two buttons:
 * old_device_btn opens MigrationFromActivity and new_device_btn opens MigrationToActivity, each
 * only after a network check.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.NetworkUtils;
import unnamed.DialogUtils2;

public class MigrationActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The title is the localized change-device string with " (WIFI)" appended, so every locale
        // shows the same suffix.
        toolbar.setTitle(getString(R.string.change_device) + " (WIFI)");
        findViewById(R.id.old_device_btn).setOnClickListener(this::openMigrationFrom);
        findViewById(R.id.new_device_btn).setOnClickListener(this::openMigrationTo);
    }

    private void openMigrationTo(View view) {
        // When there is no connection, the user gets a toast and stays on this screen. The
        // migration screen is opened only while a network is available; openMigrationFrom repeats
        // the same guard.
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils2.showToast(getString(R.string.internet_error));
            return;
        }
        openActivity(MigrationToActivity.class);
    }

    private void openMigrationFrom(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils2.showToast(getString(R.string.internet_error));
            return;
        }
        openActivity(MigrationFromActivity.class);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_migration;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
