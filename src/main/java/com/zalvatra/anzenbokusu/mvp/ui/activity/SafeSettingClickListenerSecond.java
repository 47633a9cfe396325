/*
 * Sends clicks from a settings view to SafeSettingActivity.onClick, after Butter Knife's
 * debouncing drops rapid repeats.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafeSettingClickListenerSecond extends DebouncingOnClickListener {
    final SafeSettingActivity_ViewBinding viewBinding;
    final SafeSettingActivity activity;

    SafeSettingClickListenerSecond(
            SafeSettingActivity_ViewBinding binding,
            SafeSettingActivity activity) {
        viewBinding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
