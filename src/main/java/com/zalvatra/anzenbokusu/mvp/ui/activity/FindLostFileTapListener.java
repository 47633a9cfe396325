/*
 * Hands clicks from the lost file recovery screen to FindLostFileActivity.onViewClicked once the
 * ButterKnife debouncing base class has filtered out rapid repeat taps.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindLostFileTapListener extends DebouncingOnClickListener {
  final FindLostFileActivity_ViewBinding binding;
  final FindLostFileActivity target;

  FindLostFileTapListener(final FindLostFileActivity_ViewBinding binding, final FindLostFileActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
