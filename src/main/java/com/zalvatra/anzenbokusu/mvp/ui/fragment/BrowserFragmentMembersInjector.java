/*
 * A dependency-injection members injector for BrowserFragment. injectMembers takes one
 * BrowserPresenter and one BookmarkAdapter from their providers and writes them into the
 * fragment's fields, presenter first. The static inject methods do the same field writes with
 * values supplied by the caller.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.BookmarkAdapter;

import unnamed.BrowserPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserFragmentMembersInjector implements MembersInjector<BrowserFragment> {
    private final Provider<BrowserPresenter> presenterProvider;
    private final Provider<BookmarkAdapter> bookmarkAdapterProvider;

    public BrowserFragmentMembersInjector(Provider<BrowserPresenter> presenterProvider, Provider<BookmarkAdapter> bookmarkAdapterProvider) {
        this.presenterProvider = presenterProvider;
        this.bookmarkAdapterProvider = bookmarkAdapterProvider;
    }

    @Override
    public void injectMembers(BrowserFragment instance) {
        // Each get() call is made at injection time; whether it returns a new or a shared instance
        // depends on the provider's binding.
        injectPresenter(instance, presenterProvider.get());
        injectBookmarkAdapter(instance, bookmarkAdapterProvider.get());
    }

    public static void injectPresenter(BrowserFragment instance, BrowserPresenter presenter) {
        // The direct field write needs browserPresenter to be non-private, which works because
        // both classes share a package.
        instance.browserPresenter = presenter;
    }


    public static void injectBookmarkAdapter(BrowserFragment instance, BookmarkAdapter bookmarkAdapter) {
        instance.bookmarkAdapter = bookmarkAdapter;
    }
}
