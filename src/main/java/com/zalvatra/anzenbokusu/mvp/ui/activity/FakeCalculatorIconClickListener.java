/*
 * Relays debounced clicks on the calculator icon setting screen to its onViewClicked with the
 * tapped view. Taps that repeat before the base class resets are ignored.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeCalculatorIconClickListener extends DebouncingOnClickListener {
  final FakeCalculatorIconSettingActivity_ViewBinding binding;
  final FakeCalculatorIconSettingActivity activity;

  FakeCalculatorIconClickListener(FakeCalculatorIconSettingActivity_ViewBinding binding,
      FakeCalculatorIconSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity gets the view itself and chooses the action by which control it is.
    activity.onViewClicked(view);
  }
}
