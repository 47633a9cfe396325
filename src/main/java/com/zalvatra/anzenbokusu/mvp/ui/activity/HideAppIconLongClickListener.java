/*
 * Passes a long press on the hide-app-icon screen to the activity's onLongClick, which takes no
 * arguments, and returns its answer.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

class HideAppIconLongClickListener implements View.OnLongClickListener {
  final HideAppIconActivity_ViewBinding binding;
  final HideAppIconActivity activity;

  HideAppIconLongClickListener(HideAppIconActivity_ViewBinding binding,
      HideAppIconActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    // Returning true from the activity consumes the press, so Android does not fire a click
    // afterwards.
    return activity.onLongClick();
  }
}
