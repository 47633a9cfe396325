/*
 * Sends each debounced click from the bound views to HideAppIconActivity.onViewClicked.
 * ButterKnife's base class drops rapid repeat taps before doClick runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HideAppIconClickListener2 extends DebouncingOnClickListener {

  final HideAppIconActivity_ViewBinding binding;

  final HideAppIconActivity activity;

  HideAppIconClickListener2(HideAppIconActivity_ViewBinding viewBinding, HideAppIconActivity hideAppIconActivity) {
    binding = viewBinding;
    activity = hideAppIconActivity;
  }

  @Override

    public void doClick(View view) {
      activity.onViewClicked(view);
    }
}
