/*
 * Provides AppHideAdapter through get(); get() and the static createAdapter give the same result,
 * a fresh adapter.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

/**
 * Every get() builds a new AppHideAdapter; nothing is cached.
 */
public final class AppHideAdapterFactory implements Factory<AppHideAdapter> {
    @Override
    public AppHideAdapter get() {
        return createAdapter();
    }

    public static AppHideAdapter createAdapter() {
        return new AppHideAdapter();
    }
}
