/*
 * Debounced click listener that passes the clicked view to the activity's onViewClicked, so one
 * handler can tell which bound view was tapped.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MockSpaceClickListener4 extends DebouncingOnClickListener {
  final MockSpaceActivity_ViewBinding viewBinding;
  final MockSpaceActivity activity;

  MockSpaceClickListener4(MockSpaceActivity_ViewBinding binding, MockSpaceActivity activity) {
    this.viewBinding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
