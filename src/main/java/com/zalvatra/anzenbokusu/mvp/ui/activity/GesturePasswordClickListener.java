/*
 * Relays debounced clicks on the gesture password screen to the activity's onViewClicked with the
 * tapped view. Repeated taps before the base class resets are dropped.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GesturePasswordClickListener extends DebouncingOnClickListener {
  final BaseGesturePasswordActivityN_ViewBinding binding;
  final BaseGesturePasswordActivityN activity;

  GesturePasswordClickListener(BaseGesturePasswordActivityN_ViewBinding binding,
      BaseGesturePasswordActivityN activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through so one activity method can serve several gesture screen controls.
    activity.onViewClicked(view);
  }
}
