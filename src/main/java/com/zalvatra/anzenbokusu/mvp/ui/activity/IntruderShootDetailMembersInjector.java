/*
 * Dagger members injector for IntruderShootDetailActivity. Each injectMembers call takes one
 * IntruderListPresenter from the provider and stores it in the activity's presenter field through
 * the static helper.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.IntruderListPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntruderShootDetailMembersInjector implements MembersInjector<IntruderShootDetailActivity> {
    private final Provider<IntruderListPresenter> presenterProvider;

    public IntruderShootDetailMembersInjector(Provider<IntruderListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(IntruderShootDetailActivity instance) {
        // This is the only field set here, so a presenter that is not in place later means
        // injectMembers was never run.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(IntruderShootDetailActivity intruderShootDetailActivity, IntruderListPresenter presenter) {
        intruderShootDetailActivity.presenter = presenter;
    }
}
