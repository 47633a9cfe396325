/*
 * Sends clicks from the FAQ screen to FAQActivity.onViewClicked, with the inherited ButterKnife
 * debounce dropping rapid repeat clicks before doClick is called.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaqClickListener3 extends DebouncingOnClickListener {
  final FAQActivity_ViewBinding binding;
  final FAQActivity target;

  FaqClickListener3(final FAQActivity_ViewBinding binding, final FAQActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
