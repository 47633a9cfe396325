/*
 * Static helpers assign a sort presenter and a sort adapter directly to the matching fields of a
 * SortSafeBoxActivity instance.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortSafeBoxAdapter;

import unnamed.SafeBoxSortPresenter;

public final class SortSafeBoxActivityInjector {
  public static void injectPresenter(SortSafeBoxActivity instance, SafeBoxSortPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectAdapter(SortSafeBoxActivity instance, SortSafeBoxAdapter adapter) {
    // No null check: whatever is passed is stored.
    instance.mAdapter = adapter;
  }
}
