/*
 * Dagger members injector that gives LocalAlbumActivity its adapter and albumPresenter from two
 * providers. injectMembers takes one value from each provider and hands it to the matching static
 * helper, which can also set its field on its own.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.LocalAlbumPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalAlbumActivityMembersInjector implements MembersInjector<LocalAlbumActivity> {
    private final Provider<LocalAlbumAdapter> adapterProvider;
    private final Provider<LocalAlbumPresenter> presenterProvider;

    public LocalAlbumActivityMembersInjector(Provider<LocalAlbumAdapter> adapterProvider, Provider<LocalAlbumPresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(LocalAlbumActivity instance) {
        // The adapter field is assigned before the presenter field, and every injectMembers call
        // asks both providers again instead of reusing earlier values.
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectAdapter(LocalAlbumActivity localAlbumActivity, LocalAlbumAdapter localAlbumAdapter) {
        localAlbumActivity.adapter = localAlbumAdapter;
    }

    public static void injectPresenter(LocalAlbumActivity localAlbumActivity, LocalAlbumPresenter localAlbumPresenter) {
        localAlbumActivity.albumPresenter = localAlbumPresenter;
    }
}
