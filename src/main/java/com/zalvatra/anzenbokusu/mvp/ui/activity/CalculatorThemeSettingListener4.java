/*
 * Passes debounced clicks, with the clicked view, to CalculatorThemeSettingActivity.onViewClicked;
 * it behaves the same as the other three CalculatorThemeSetting listeners.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeSettingListener4 extends DebouncingOnClickListener {
    final CalculatorThemeSettingActivity_ViewBinding binding;
    final CalculatorThemeSettingActivity target;

    CalculatorThemeSettingListener4(CalculatorThemeSettingActivity_ViewBinding binding, CalculatorThemeSettingActivity calculatorThemeSettingActivity) {
        this.binding = binding;
        this.target = calculatorThemeSettingActivity;
    }

    /**
     * The activity picks its action from the view argument, because every such listener calls this
     * same method.
     */
    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
