/*
 * Routes clicks from the calculator theme settings screen to
 * CalculatorThemeSettingActivity.onViewClicked. The ButterKnife DebouncingOnClickListener base
 * decides whether a click reaches doClick.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeClickListener2 extends DebouncingOnClickListener {
  final CalculatorThemeSettingActivity_ViewBinding binding;
  final CalculatorThemeSettingActivity target;

  CalculatorThemeClickListener2(final CalculatorThemeSettingActivity_ViewBinding binding, final CalculatorThemeSettingActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  /**
   * The clicked view is handed on unchanged so the activity can tell which control fired.
   */
  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
