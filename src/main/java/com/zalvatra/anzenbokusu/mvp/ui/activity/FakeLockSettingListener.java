/*
 * Turns debounced clicks into a call to FakeLockSettingActivity.onClick with no arguments.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeLockSettingListener extends DebouncingOnClickListener {
    final FakeLockSettingActivity_ViewBinding binding;
    final FakeLockSettingActivity target;

    FakeLockSettingListener(FakeLockSettingActivity_ViewBinding binding, FakeLockSettingActivity fakeLockSettingActivity) {
        this.binding = binding;
        this.target = fakeLockSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // The view is not passed on, so onClick cannot tell which view was clicked.
        this.target.onClick();
    }
}
