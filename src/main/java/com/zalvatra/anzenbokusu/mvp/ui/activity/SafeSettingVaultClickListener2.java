/*
 * Passes each click and its view on to SafeSettingActivity.onClick, which branches on the view to
 * choose an action; the inherited debouncing ignores rapid repeat clicks first.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafeSettingVaultClickListener2 extends DebouncingOnClickListener {
    final SafeSettingActivity_ViewBinding binding;
    final SafeSettingActivity activity;

    SafeSettingVaultClickListener2(SafeSettingActivity_ViewBinding binding, SafeSettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
