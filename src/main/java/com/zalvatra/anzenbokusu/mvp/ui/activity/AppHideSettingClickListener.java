/*
 * Forwards clicks on AppHideSettingActivity's bound views to its onClick method, passing the
 * clicked view along. DebouncingOnClickListener first discards a repeat tap that arrives before
 * the previous one has been handled.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppHideSettingClickListener extends DebouncingOnClickListener {
    final AppHideSettingActivity_ViewBinding binding;
    final AppHideSettingActivity activity;

    AppHideSettingClickListener(AppHideSettingActivity_ViewBinding appHideSettingActivity_viewBinding, AppHideSettingActivity target) {
        binding = appHideSettingActivity_viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
