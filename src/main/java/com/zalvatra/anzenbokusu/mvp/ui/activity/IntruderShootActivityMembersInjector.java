/*
 * Dagger members injector that fills IntruderShootActivity's adapter and intruderPresenter fields
 * from two providers. injectMembers draws one value from each provider and assigns it through a
 * static helper. Either helper can also be called alone to set just one field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapter;

import unnamed.IntruderListPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntruderShootActivityMembersInjector implements MembersInjector<IntruderShootActivity> {
    private final Provider<IntruderShootAdapter> adapterProvider;
    private final Provider<IntruderListPresenter> presenterProvider;

    public IntruderShootActivityMembersInjector(Provider<IntruderShootAdapter> adapterProvider, Provider<IntruderListPresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(IntruderShootActivity instance) {
        // The adapter is set before the presenter. Each call asks both providers again, so whether
        // the activity gets a new or a shared instance depends on how those providers are bound.
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectAdapter(IntruderShootActivity intruderShootActivity, IntruderShootAdapter intruderShootAdapter) {
        intruderShootActivity.adapter = intruderShootAdapter;
    }

    public static void injectPresenter(IntruderShootActivity intruderShootActivity, IntruderListPresenter presenter) {
        intruderShootActivity.intruderPresenter = presenter;
    }
}
