/*
 * Sends each debounced click to CalculatorThemeSettingActivity.onViewClicked with the clicked
 * view, so the activity can act on whichever bound view was tapped.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeSettingListener1 extends DebouncingOnClickListener {
    final CalculatorThemeSettingActivity_ViewBinding binding;
    final CalculatorThemeSettingActivity target;

    /**
     * The activity must be non-null, since doClick calls it without a check.
     */
    CalculatorThemeSettingListener1(CalculatorThemeSettingActivity_ViewBinding binding, CalculatorThemeSettingActivity calculatorThemeSettingActivity) {
        this.binding = binding;
        this.target = calculatorThemeSettingActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
