/*
 * Static helpers write a presenter and an adapter straight into fields of an existing
 * SetCoverActivity, one independent call for each field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

import unnamed.FileVaultPresenter;

public final class SetCoverActivityInjector {
  public static void injectPresenter(SetCoverActivity instance, FileVaultPresenter presenter) {
    instance.fileVaultPresenter = presenter;
  }

  public static void injectAdapter(SetCoverActivity instance, DecryptFileAdapter adapter) {
    // Replaces any adapter set earlier, null included.
    instance.adapter = adapter;
  }
}
