/*
 * Hands debounced clicks from the FakeIconSettingsActivity binding to the activity's onViewClicked
 * method.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconSettingsClickListener extends DebouncingOnClickListener {
  final FakeIconSettingsActivity_ViewBinding binding;
  final FakeIconSettingsActivity activity;

  FakeIconSettingsClickListener(FakeIconSettingsActivity_ViewBinding binding, FakeIconSettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is forwarded so the handler can tell which control was clicked.
    activity.onViewClicked(view);
  }
}
