package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortSafeBoxAdapter;

import unnamed.SortSafeBoxPresenter;

/**
 * Writes dependencies straight into the activity's fields, so those fields must stay visible
 * within this package.
 */
public final class SortSafeBoxActivityInjector {
  public static void injectPresenter(SortSafeBoxActivity instance, SortSafeBoxPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(SortSafeBoxActivity instance, SortSafeBoxAdapter adapter) {
    instance.adapter = adapter;
  }
}
