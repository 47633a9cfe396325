/*
 * A fourth common-setting relay: once the ButterKnife debounce lets a click through, it goes to
 * onViewClicked with the tapped view.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListener4 extends DebouncingOnClickListener {
  final CommonSettingActivity_ViewBinding binding;
  final CommonSettingActivity activity;

  CommonSettingClickListener4(CommonSettingActivity_ViewBinding binding, CommonSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Every common-setting relay shown ends in this same activity method, so click handling for
    // the screen lives in one place.
    activity.onViewClicked(view);
  }
}
