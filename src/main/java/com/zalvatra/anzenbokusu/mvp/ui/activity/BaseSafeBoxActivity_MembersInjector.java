/*
 * Dagger members injector that fills the presenter field of a BaseSafeBoxActivity from a provider.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.FileVaultPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSafeBoxActivity_MembersInjector implements MembersInjector<BaseSafeBoxActivity> {
    private final Provider<FileVaultPresenter> presenterProvider;

    public BaseSafeBoxActivity_MembersInjector(Provider<FileVaultPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseSafeBoxActivity instance) {
        // Asks the provider for a presenter on every injection. The static helper below does the
        // actual field write.
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static so the field can be set without an injector instance. It needs the field to be
     * visible within the package.
     */
    public static void injectPresenter(BaseSafeBoxActivity instance, FileVaultPresenter presenter) {
        instance.presenter = presenter;
    }
}
