package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.BookmarkAdapter;

import unnamed.BrowserPresenter;
import unnamed.Injector;

/**
 * Static setters that assign the fragment's fields directly, so those fields cannot be
 * package-private-hidden.
 */
public final class BrowserFragmentMembersInjector implements Injector<BrowserFragment> {
    public static void injectPresenter(BrowserFragment instance, BrowserPresenter presenter) {
        instance.presenter = presenter;
    }


    public static void injectBookmarkAdapter(BrowserFragment instance, BookmarkAdapter bookmarkAdapter) {
        instance.bookmarkAdapter = bookmarkAdapter;
    }
}
