/*
 * Dagger members injector that fills PayListActivity's adapter and presenter fields. injectMembers
 * takes one value from each provider on every call and assigns it through the static helpers,
 * adapter first and then presenter.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;
import unnamed.PayOrderPresenter;

public final class PayListActivityMembersInjector implements MembersInjector<PayListActivity> {
    private final Provider<PayListAdapter> adapterProvider;
    private final Provider<PayOrderPresenter> presenterProvider;

    public PayListActivityMembersInjector(Provider<PayListAdapter> adapterProvider, Provider<PayOrderPresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PayListActivity instance) {
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Static, so a caller can set this one field without building an injector; the field must stay
     * non-private and in this package.
     */
    public static void injectAdapter(PayListActivity payListActivity, PayListAdapter payListAdapter) {
        payListActivity.adapter = payListAdapter;
    }

    public static void injectPresenter(PayListActivity payListActivity, PayOrderPresenter presenter) {
        payListActivity.presenter = presenter;
    }
}
