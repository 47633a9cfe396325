/*
 * Routes clicks that pass the debounce filter to AppLockSettingActivity.onViewClicked, giving it
 * the clicked view; its behaviour matches AppLockSettingListener1 and AppLockSettingListener2.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppLockSettingListener3 extends DebouncingOnClickListener {
    final AppLockSettingActivity_ViewBinding binding;
    final AppLockSettingActivity target;

    AppLockSettingListener3(AppLockSettingActivity_ViewBinding binding, AppLockSettingActivity appLockSettingActivity) {
        this.binding = binding;
        this.target = appLockSettingActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
