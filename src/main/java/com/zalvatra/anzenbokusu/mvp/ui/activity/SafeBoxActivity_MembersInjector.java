/*
 * Dagger members injector that fills SafeBoxActivity's adapter field. injectMembers asks the
 * provider for an adapter on every call and passes it to the static injectAdapter, which assigns
 * the field directly, so that field cannot be private.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.SafeBoxAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeBoxActivity_MembersInjector implements MembersInjector<SafeBoxActivity> {
    private final Provider<SafeBoxAdapter> adapterProvider;

    public SafeBoxActivity_MembersInjector(Provider<SafeBoxAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(SafeBoxActivity instance) {
        injectAdapter(instance, adapterProvider.get());
    }

    public static void injectAdapter(SafeBoxActivity activity, SafeBoxAdapter adapter) {
        activity.adapter = adapter;
    }
}
