/*
 * Sets the adapter's context field. injectMembers asks the stored provider for a Context on each
 * call and passes it to injectContext. That static setter can also be called alone, and it assigns
 * the value unchecked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the adapter's context field directly, so it must stay visible in this package.
 */
public final class IntruderShootAdapter_MembersInjector implements MembersInjector<IntruderShootAdapter> {
    private final Provider<Context> contextProvider;

    public IntruderShootAdapter_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(IntruderShootAdapter instance) {
        injectContext(instance, contextProvider.get());
    }

    public static void injectContext(IntruderShootAdapter instance, Context context) {
        instance.context = context;
    }
}
