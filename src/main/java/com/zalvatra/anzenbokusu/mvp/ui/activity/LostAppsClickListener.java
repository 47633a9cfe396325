/*
 * Debounced click listener that calls the activity's no-argument onClick, whichever view was
 * clicked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LostAppsClickListener extends DebouncingOnClickListener {
  final LostAppsActivity_ViewBinding viewBinding;
  final LostAppsActivity activity;

  LostAppsClickListener(LostAppsActivity_ViewBinding binding, LostAppsActivity activity) {
    this.viewBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is not passed on.
    activity.onClick();
  }
}
