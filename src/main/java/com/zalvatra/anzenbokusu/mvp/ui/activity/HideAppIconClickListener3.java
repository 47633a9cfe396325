/*
 * Forwards a debounced click on the hide-app-icon screen to the activity's onViewClicked, which
 * takes no arguments.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HideAppIconClickListener3 extends DebouncingOnClickListener {
  final HideAppIconActivity_ViewBinding binding;
  final HideAppIconActivity activity;

  HideAppIconClickListener3(HideAppIconActivity_ViewBinding binding,
      HideAppIconActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The tapped view is not passed on, so the activity cannot tell controls apart through this
    // call.
    activity.onViewClicked();
  }
}
