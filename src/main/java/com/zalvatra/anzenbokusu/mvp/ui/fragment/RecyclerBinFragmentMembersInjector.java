/*
 * Fills a RecyclerBinFragment's fields with one adapter and one presenter, each resolved from its
 * provider on every injectMembers call. The static setters work on their own and do not check for
 * null or an earlier value, so a second injection simply replaces both objects.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;
import unnamed.FileVaultPresenter;

public final class RecyclerBinFragmentMembersInjector implements MembersInjector<RecyclerBinFragment> {
    private final Provider<DecryptFileAdapter> adapterProvider;
    private final Provider<FileVaultPresenter> presenterProvider;

    public RecyclerBinFragmentMembersInjector(Provider<DecryptFileAdapter> adapterProvider, Provider<FileVaultPresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RecyclerBinFragment instance) {
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectAdapter(RecyclerBinFragment instance, DecryptFileAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectPresenter(RecyclerBinFragment instance, FileVaultPresenter presenter) {
        instance.presenter = presenter;
    }
}
