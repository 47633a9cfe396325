/*
 * Passes FAQ screen clicks to FAQActivity.onViewClicked after the ButterKnife debouncing base
 * class has filtered out rapid repeat taps on the bound views.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaqTapListener extends DebouncingOnClickListener {
  final FAQActivity_ViewBinding binding;
  final FAQActivity target;

  FaqTapListener(final FAQActivity_ViewBinding binding, final FAQActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
