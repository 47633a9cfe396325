/*
 * Relays debounced clicks on the premium icon setting screen to the activity's onViewClicked.
 * Rapid repeated taps collapse into one call.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeIconPremiumClickListener extends DebouncingOnClickListener {
  final FakeIconPremiumSettingActivity_ViewBinding binding;
  final FakeIconPremiumSettingActivity activity;

  FakeIconPremiumClickListener(FakeIconPremiumSettingActivity_ViewBinding binding,
      FakeIconPremiumSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The tapped view is forwarded so the activity can work out which premium icon control fired.
    activity.onViewClicked(view);
  }
}
