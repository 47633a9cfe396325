/*
 * Sends each click that ButterKnife's debouncing lets through to FakeActivity.onViewClicked, which
 * then handles it using the clicked view.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeActivityClickListener extends DebouncingOnClickListener {

  final FakeActivity_ViewBinding binding;

  final FakeActivity activity;

  FakeActivityClickListener(FakeActivity_ViewBinding viewBinding, FakeActivity fakeActivity) {
    binding = viewBinding;
    activity = fakeActivity;
  }

  @Override

    public void doClick(View view) {
      activity.onViewClicked(view);
    }
}
