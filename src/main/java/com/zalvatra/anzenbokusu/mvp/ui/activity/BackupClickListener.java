/*
 * Forwards a click on a backup screen view to BackupActivity.onViewClicked once the ButterKnife
 * debouncing base class has let it through, so rapid repeat taps are dropped.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupClickListener extends DebouncingOnClickListener {
  final BackupActivity_ViewBinding binding;
  final BackupActivity target;

  BackupClickListener(final BackupActivity_ViewBinding binding, final BackupActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    this.target.onViewClicked(view);
  }
}
