/*
 * Static setters that place a presenter and an adapter into an AppHideSortModeFragment's fields,
 * for code outside the fragment that creates them; each write overwrites any earlier value and
 * nothing checks for null.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideSortModeAdapter;

import unnamed.AppHideSortModePresenter;

/**
 *  AppHideSortModeFragmentSetters
 *  Project: anzenbokusu
 */
public final class AppHideSortModeFragmentSetters {
  public static void setPresenter(AppHideSortModeFragment fragment,
      AppHideSortModePresenter presenter) {
    fragment.presenter = presenter;
  }

  public static void setAdapter(AppHideSortModeFragment fragment, AppHideSortModeAdapter adapter) {
    fragment.adapter = adapter;
  }
}
