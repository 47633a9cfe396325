/*
 * Forwards a debounced click to FakeIconSettingsActivity.onViewClicked, passing the clicked view
 * so that one handler can branch on which view fired.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconSettingsClickListener5 extends DebouncingOnClickListener {
  final FakeIconSettingsActivity_ViewBinding binding;

  final FakeIconSettingsActivity activity;

  FakeIconSettingsClickListener5(FakeIconSettingsActivity_ViewBinding binding,
      FakeIconSettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
