/*
 * Delivers clicks from the calculator theme settings screen to
 * CalculatorThemeSettingActivity.onViewClicked. ButterKnife's DebouncingOnClickListener filters
 * quick repeats before doClick.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculatorThemeTapListener extends DebouncingOnClickListener {
  final CalculatorThemeSettingActivity_ViewBinding binding;
  final CalculatorThemeSettingActivity target;

  CalculatorThemeTapListener(final CalculatorThemeSettingActivity_ViewBinding binding, final CalculatorThemeSettingActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  /**
   * The view argument is passed through so one activity method can serve several controls.
   */
  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
