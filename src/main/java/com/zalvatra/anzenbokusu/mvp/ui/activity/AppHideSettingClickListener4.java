/*
 * Relays debounced clicks from the AppHideSettingActivity binding to the activity's single onClick
 * handler.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppHideSettingClickListener4 extends DebouncingOnClickListener {
  final AppHideSettingActivity_ViewBinding binding;
  final AppHideSettingActivity activity;

  AppHideSettingClickListener4(AppHideSettingActivity_ViewBinding binding, AppHideSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Forwarding the view lets the handler identify the control.
    activity.onClick(view);
  }
}
