/*
 * get() only delegates to the static createAdapter, so callers can build the adapter with or
 * without a factory instance.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

/**
 * Every get() builds a new AddHideAppAdapter; nothing is cached.
 */
public final class AddHideAppAdapterFactory implements Factory<AddHideAppAdapter> {
    @Override
    public AddHideAppAdapter get() {
        return createAdapter();
    }

    public static AddHideAppAdapter createAdapter() {
        return new AddHideAppAdapter();
    }
}
