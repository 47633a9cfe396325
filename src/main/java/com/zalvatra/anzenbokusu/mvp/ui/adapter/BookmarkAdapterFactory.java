/*
 * Dagger factory whose get() and static createAdapter() both return a new BookmarkAdapter on every
 * call.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

public final class BookmarkAdapterFactory implements Factory<BookmarkAdapter> {
    @Override
    public BookmarkAdapter get() {
        return createAdapter();
    }

    public static BookmarkAdapter createAdapter() {
        return new BookmarkAdapter();
    }
}
