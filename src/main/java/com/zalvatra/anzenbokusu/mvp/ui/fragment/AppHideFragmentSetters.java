/*
 * Static setters that write a presenter and an adapter straight into an AppHideFragment's fields,
 * for code outside the fragment that creates them; each call replaces any earlier value without a
 * null check.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideAdapter;

import unnamed.AppHidePresenter;

/**
 *  AppHideFragmentSetters
 *  Project: anzenbokusu
 */
public final class AppHideFragmentSetters {

  public static void setPresenter(AppHideFragment fragment, AppHidePresenter presenter) {
    fragment.appHidePresenter = presenter;
  }

  public static void setAdapter(AppHideFragment fragment, AppHideAdapter adapter) {
    fragment.adapter = adapter;
  }
}
