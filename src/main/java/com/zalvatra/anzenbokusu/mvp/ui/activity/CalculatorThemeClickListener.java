/*
 * Forwards clicks on CalculatorThemeSettingActivity's bound views to its onViewClicked, and the
 * ButterKnife debouncing base class drops clicks that follow one another too quickly.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeClickListener extends DebouncingOnClickListener {
    final CalculatorThemeSettingActivity activity;
    final CalculatorThemeSettingActivity_ViewBinding binding;

    CalculatorThemeClickListener(CalculatorThemeSettingActivity_ViewBinding calculatorThemeSettingActivity_ViewBinding, CalculatorThemeSettingActivity calculatorThemeSettingActivity) {
        super();
        this.binding = calculatorThemeSettingActivity_ViewBinding;
        this.activity = calculatorThemeSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through unchanged, so the activity can tell which one fired.
        this.activity.onViewClicked(view);
    }
}
