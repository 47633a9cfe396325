/*
 * Passes a long press on a bound view to the fake activity's onLongClick and returns its answer to
 * Android.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

class FakeActivityLongClickListener implements View.OnLongClickListener {
  final FakeActivity_ViewBinding binding;
  final FakeActivity activity;

  FakeActivityLongClickListener(FakeActivity_ViewBinding binding, FakeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    // The activity's result is returned as it is. True tells Android the press was consumed, so no
    // ordinary click follows it.
    return activity.onLongClick(view);
  }
}
