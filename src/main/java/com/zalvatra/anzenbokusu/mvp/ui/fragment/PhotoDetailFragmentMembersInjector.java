/*
 * Gives a PhotoDetailFragment the presenter Provider instead of a resolved presenter. No presenter
 * is built at injection time; the fragment gets one whenever it calls get(), and injectMembers
 * only forwards the stored provider.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FileDecryptPresenter;

public final class PhotoDetailFragmentMembersInjector implements MembersInjector<PhotoDetailFragment> {
    private final Provider<FileDecryptPresenter> presenterProvider;

    public PhotoDetailFragmentMembersInjector(Provider<FileDecryptPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PhotoDetailFragment instance) {
        injectPresenter(instance, presenterProvider);
    }

    /**
     * Stores the Provider itself, not a resolved presenter.
     */
    public static void injectPresenter(PhotoDetailFragment instance, Provider<FileDecryptPresenter> presenter) {
        instance.presenterProvider = presenter;
    }
}
