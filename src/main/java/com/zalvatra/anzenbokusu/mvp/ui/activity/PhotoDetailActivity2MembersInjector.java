/*
 * Dagger members injector that sets PhotoDetailActivity2's photoAdapter field. Each injectMembers
 * call takes one value from the provider and hands it to the static injectAdapter.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailActivity2MembersInjector implements MembersInjector<PhotoDetailActivity2> {
    private final Provider<PhotoDetailAdapter2> adapterProvider;

    public PhotoDetailActivity2MembersInjector(Provider<PhotoDetailAdapter2> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(PhotoDetailActivity2 instance) {
        injectAdapter(instance, adapterProvider.get());
    }

    /**
     * Writes the field directly, so photoAdapter must stay non-private and in this package.
     */
    public static void injectAdapter(PhotoDetailActivity2 photoDetailActivity, PhotoDetailAdapter2 photoDetailAdapter) {
        photoDetailActivity.photoAdapter = photoDetailAdapter;
    }
}
