/*
 * Static setters that write a FileVaultPresenter and a DecryptFileAdapter into
 * RecyclerBinFragment's fields; the fragment's code must not rely on them before these calls.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

public final class RecyclerBinFragmentInjector {
  public static void setPresenter(com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment instance, unnamed.FileVaultPresenter presenter) {
      instance.presenter = presenter;
  }

  public static void setAdapter(com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment instance,
                                DecryptFileAdapter adapter) {
      instance.adapter = adapter;
  }
}
