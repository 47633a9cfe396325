package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click from a view bound in IntruderShootActivity to the activity's
 * onViewClicked, after ButterKnife has dropped taps arriving too soon after the previous one.
 */
class IntruderShootClickListener extends DebouncingOnClickListener {
    final IntruderShootActivity_ViewBinding binding;
    final IntruderShootActivity target;

    IntruderShootClickListener(IntruderShootActivity_ViewBinding intruderShootActivity_ViewBinding, IntruderShootActivity intruderShootActivity) {
        this.binding = intruderShootActivity_ViewBinding;
        this.target = intruderShootActivity;
    }

    @Override
    public void doClick(View view) {
        // The view is forwarded unchanged for the activity to identify.
        this.target.onViewClicked(view);
    }
}
