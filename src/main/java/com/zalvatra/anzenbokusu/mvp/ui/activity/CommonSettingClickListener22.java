/*
 * Passes a debounced click from a view bound in CommonSettingActivity to the activity's
 * onViewClicked. ButterKnife's base class ignores repeat taps inside its short window.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListener22 extends DebouncingOnClickListener {
    final CommonSettingActivity_ViewBinding binding;
    final CommonSettingActivity target;

    CommonSettingClickListener22(CommonSettingActivity_ViewBinding commonSettingActivity_ViewBinding, CommonSettingActivity commonSettingActivity) {
        this.binding = commonSettingActivity_ViewBinding;
        this.target = commonSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // The view goes through as is, so the activity can pick the matching setting action from
        // it.
        this.target.onViewClicked(view);
    }
}
