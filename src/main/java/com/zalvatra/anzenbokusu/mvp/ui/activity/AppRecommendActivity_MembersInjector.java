/*
 * Fills the adapter and presenter fields of an AppRecommendActivity from Dagger providers.
 * injectMembers fetches the adapter first and then the presenter, and assigns each through a
 * static inject method. Those methods can also be called on their own to set one field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.AppRecommendPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRecommendActivity_MembersInjector implements MembersInjector<AppRecommendActivity> {
    private final Provider<AppRecommendAdapter> adapterProvider;
    private final Provider<AppRecommendPresenter> presenterProvider;

    public AppRecommendActivity_MembersInjector(Provider<AppRecommendAdapter> adapterProvider, Provider<AppRecommendPresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AppRecommendActivity instance) {
        // Each call to injectMembers calls get() once on each provider, so whether the activity
        // receives a new or a shared instance depends on how that provider is scoped.
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so the activity's adapter field must not be private for this
     * class to compile.
     */
    public static void injectAdapter(AppRecommendActivity appRecommendActivity, AppRecommendAdapter adapter) {
        appRecommendActivity.adapter = adapter;
    }

    public static void injectPresenter(AppRecommendActivity appRecommendActivity, AppRecommendPresenter presenter) {
        appRecommendActivity.appRecommendPresenter = presenter;
    }
}
