/*
 * Fills the two injected fields of AboutActivity. injectMembers takes one value from each provider
 * and passes it to a static setter that writes the activity field directly, so those fields must
 * be visible within this package. The static setters can also assign a field without going through
 * a provider.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.AppRecommendPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
    /**
     * Providers are kept instead of values, so each injectMembers call asks for its values at the
     * moment of injection.
     */
    private final Provider<AppRecommendAdapter> recommendAdapterProvider;
    private final Provider<AppRecommendPresenter> presenterProvider;

    public AboutActivity_MembersInjector(Provider<AppRecommendAdapter> recommendAdapterProvider, Provider<AppRecommendPresenter> presenterProvider) {
        this.recommendAdapterProvider = recommendAdapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AboutActivity instance) {
        injectRecommendAdapter(instance, recommendAdapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectRecommendAdapter(AboutActivity aboutActivity, AppRecommendAdapter appRecommendAdapter) {
        aboutActivity.recommendAdapter = appRecommendAdapter;
    }

    public static void injectPresenter(AboutActivity aboutActivity, AppRecommendPresenter aboutPresenter) {
        aboutActivity.appRecommendPresenter = aboutPresenter;
    }
}
