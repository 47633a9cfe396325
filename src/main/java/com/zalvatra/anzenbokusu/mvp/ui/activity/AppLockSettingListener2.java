/*
 * Hands each debounced click to AppLockSettingActivity.onViewClicked, passing the clicked view so
 * the activity can decide what to do from the view itself.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppLockSettingListener2 extends DebouncingOnClickListener {
    final AppLockSettingActivity_ViewBinding binding;
    final AppLockSettingActivity target;

    /**
     * A null activity makes doClick throw NullPointerException on the first click.
     */
    AppLockSettingListener2(AppLockSettingActivity_ViewBinding binding, AppLockSettingActivity appLockSettingActivity) {
        this.binding = binding;
        this.target = appLockSettingActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
