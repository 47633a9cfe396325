package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideSortModeAdapter;

import unnamed.AppHideSortModePresenter;
import unnamed.Injector;

/**
 * Writes straight into AppHideSortModeFragment's fields, so those fields must stay visible to this
 * package.
 */
public final class AppHideSortModeFragmentInjector implements Injector<AppHideSortModeFragment> {
  public static void injectAdapter(AppHideSortModeFragment instance, AppHideSortModeAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(AppHideSortModeFragment instance, AppHideSortModePresenter presenter) {
    instance.presenter = presenter;
  }
}
