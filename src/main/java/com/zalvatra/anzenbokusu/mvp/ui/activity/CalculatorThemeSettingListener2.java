/*
 * Lets the DebouncingOnClickListener base filter out rapid repeat taps, then hands the surviving
 * click and its view to CalculatorThemeSettingActivity.onViewClicked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeSettingListener2 extends DebouncingOnClickListener {
    final CalculatorThemeSettingActivity_ViewBinding binding;
    final CalculatorThemeSettingActivity target;

    CalculatorThemeSettingListener2(CalculatorThemeSettingActivity_ViewBinding binding, CalculatorThemeSettingActivity calculatorThemeSettingActivity) {
        this.binding = binding;
        this.target = calculatorThemeSettingActivity;
    }

    /**
     * The view is passed through unchanged, so onViewClicked receives the exact view that was
     * tapped.
     */
    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
