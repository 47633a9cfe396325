/*
 * Dagger members injector that assigns the adapter field of a DecryptFileActivity from a provider.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecryptFileActivity_MembersInjector implements MembersInjector<DecryptFileActivity> {
    private final Provider<DecryptFileAdapter> adapterProvider;

    public DecryptFileActivity_MembersInjector(Provider<DecryptFileAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(DecryptFileActivity instance) {
        // Fetches an adapter from the provider for each injection and delegates the write to the
        // static helper.
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Static, so code outside the injector can set the field directly. This works because the
     * field is package-visible.
     */
    public static void injectAdapter(DecryptFileActivity instance, DecryptFileAdapter adapter) {
        instance.adapter = adapter;
    }
}
