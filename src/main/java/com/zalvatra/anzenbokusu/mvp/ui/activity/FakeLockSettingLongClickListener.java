/*
 * Forwards long presses to FakeLockSettingActivity.onLongClick and returns its result; unlike the
 * click listeners, it applies no debouncing.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

class FakeLockSettingLongClickListener implements View.OnLongClickListener {
    final FakeLockSettingActivity_ViewBinding binding;
    final FakeLockSettingActivity target;

    FakeLockSettingLongClickListener(FakeLockSettingActivity_ViewBinding binding, FakeLockSettingActivity fakeLockSettingActivity) {
        this.binding = binding;
        this.target = fakeLockSettingActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for that touch.
        return this.target.onLongClick();
    }
}
