/*
 * Serves AppHideSortModeAdapter through get(), which forwards to the static createAdapter, so both
 * paths build the adapter the same way.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

/**
 * Every get() builds a new AppHideSortModeAdapter; nothing is cached.
 */
public final class AppHideSortModeAdapterFactory implements Factory<AppHideSortModeAdapter> {
    @Override
    public AppHideSortModeAdapter get() {
        return createAdapter();
    }

    public static AppHideSortModeAdapter createAdapter() {
        return new AppHideSortModeAdapter();
    }
}
