package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppLockAdapter;

import unnamed.AppLockSubPresenter;
import unnamed.Injector;

/**
 * Writes straight into AppLockSubFragment's fields, so those fields must stay visible to this
 * package.
 */
public final class AppLockSubFragmentInjector implements Injector<AppLockSubFragment> {
  public static void injectAdapter(AppLockSubFragment instance, AppLockAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(AppLockSubFragment instance, AppLockSubPresenter presenter) {
    instance.presenter = presenter;
  }
}
