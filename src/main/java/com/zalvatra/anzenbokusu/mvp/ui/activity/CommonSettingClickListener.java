/*
 * Relays debounced clicks on a common-setting view to the activity's onViewClicked. The
 * ButterKnife base class ignores further clicks until the main thread resets it, so a quick double
 * tap arrives once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListener extends DebouncingOnClickListener {
  final CommonSettingActivity_ViewBinding binding;
  final CommonSettingActivity activity;

  CommonSettingClickListener(CommonSettingActivity_ViewBinding binding, CommonSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed on so that one activity method can branch on which bound control was
    // tapped.
    activity.onViewClicked(view);
  }
}
