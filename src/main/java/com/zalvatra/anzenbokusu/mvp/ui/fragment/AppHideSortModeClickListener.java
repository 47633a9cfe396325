/*
 * Forwards taps on a bound view to the fragment's onViewClicked, using ButterKnife's debouncing
 * base class so that rapid repeated clicks collapse into a single call.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppHideSortModeClickListener extends DebouncingOnClickListener {
  final AppHideSortModeFragment_ViewBinding binding;

  final AppHideSortModeFragment fragment;

  AppHideSortModeClickListener(AppHideSortModeFragment_ViewBinding binding,
      AppHideSortModeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    this.fragment.onViewClicked();
  }
}
