/*
 * Forwards clicks from a bound view to AppLockSettingActivity.onViewClicked along with the clicked
 * view, after the DebouncingOnClickListener base has dropped rapid repeat taps.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppLockSettingListener1 extends DebouncingOnClickListener {
    final AppLockSettingActivity_ViewBinding binding;
    final AppLockSettingActivity target;

    AppLockSettingListener1(AppLockSettingActivity_ViewBinding binding, AppLockSettingActivity appLockSettingActivity) {
        this.binding = binding;
        this.target = appLockSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // Passing the view lets one activity method serve every view this listener is set on.
        this.target.onViewClicked(view);
    }
}
