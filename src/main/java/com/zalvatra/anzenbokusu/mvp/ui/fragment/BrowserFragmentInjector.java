/*
 * Static setters that write a presenter and a bookmark adapter straight into a BrowserFragment's
 * fields, which must be visible from this package; each call replaces any earlier value.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.BookmarkAdapter;

public final class BrowserFragmentInjector {
  public static void setPresenter(com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment instance, unnamed.BrowserPresenter presenter) {
    instance.browserPresenter = presenter;
  }

  public static void setAdapter(com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment instance,
                                BookmarkAdapter adapter) {
    instance.bookmarkAdapter = adapter;
  }
}
