/*
 * Connects a view's clicks to CalculatorThemeSettingActivity.onViewClicked, passing the clicked
 * view; repeat taps in quick succession are dropped by the base class first.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeSettingListener3 extends DebouncingOnClickListener {
    final CalculatorThemeSettingActivity_ViewBinding binding;
    final CalculatorThemeSettingActivity target;

    CalculatorThemeSettingListener3(CalculatorThemeSettingActivity_ViewBinding binding, CalculatorThemeSettingActivity calculatorThemeSettingActivity) {
        this.binding = binding;
        this.target = calculatorThemeSettingActivity;
    }

    /**
     * Runs only for clicks that the debouncing base lets through.
     */
    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
