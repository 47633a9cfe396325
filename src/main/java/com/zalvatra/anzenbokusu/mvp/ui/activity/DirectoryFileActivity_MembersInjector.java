/*
 * Dagger member injector for DirectoryFileActivity. injectMembers takes one DirectoryFilePresenter
 * and one DirectoryFileAdapter from their providers and writes them into directoryFilePresenter
 * and fileAdapter through the two static helpers, presenter first. Either helper can also be
 * called on its own to set a single field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DirectoryFileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.DirectoryFilePresenter;

/**
 * Writes the activity's injected fields directly, so they must stay visible in this package.
 */
public final class DirectoryFileActivity_MembersInjector implements MembersInjector<DirectoryFileActivity> {
    private final Provider<DirectoryFilePresenter> presenterProvider;
    private final Provider<DirectoryFileAdapter> adapterProvider;

    public DirectoryFileActivity_MembersInjector(Provider<DirectoryFilePresenter> presenterProvider, Provider<DirectoryFileAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(DirectoryFileActivity instance) {
        // Each call asks both providers again; whether the objects are new depends on how the
        // providers are scoped.
        injectPresenter(instance, presenterProvider.get());
        injectAdapter(instance, adapterProvider.get());
    }

    public static void injectPresenter(DirectoryFileActivity instance, DirectoryFilePresenter presenter) {
        instance.directoryFilePresenter = presenter;
    }

    public static void injectAdapter(DirectoryFileActivity instance, DirectoryFileAdapter adapter) {
        instance.fileAdapter = adapter;
    }
}
