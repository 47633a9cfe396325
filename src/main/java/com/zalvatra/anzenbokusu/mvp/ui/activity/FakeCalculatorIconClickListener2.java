/*
 * A second calculator icon setting relay that turns a debounced tap into a call to the activity's
 * onViewClicked with the tapped view.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeCalculatorIconClickListener2 extends DebouncingOnClickListener {
  final FakeCalculatorIconSettingActivity_ViewBinding binding;
  final FakeCalculatorIconSettingActivity activity;

  FakeCalculatorIconClickListener2(FakeCalculatorIconSettingActivity_ViewBinding binding,
      FakeCalculatorIconSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The same activity method serves this relay as the first one, so both controls are handled by
    // one view-based branch.
    activity.onViewClicked(view);
  }
}
