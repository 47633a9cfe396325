/*
 * Offers only a static creator and no Factory interface, so callers must call createAdapter
 * themselves.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

/**
 * Builds a new AppLockAdapter each time; nothing is cached.
 */
public final class AppLockAdapterFactory {

    public static AppLockAdapter createAdapter() {
        return new AppLockAdapter();
    }
}
