/*
 * Holds an Activity provider. On each injectMembers call it takes one Activity from that provider
 * and assigns it to the adapter through the static injectActivity. Other code can also call
 * injectActivity directly with an Activity it already has.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the adapter's activity field directly, so it must stay visible in this package.
 */
public final class AppRecommendAdapter_MembersInjector implements MembersInjector<AppRecommendAdapter> {
    private final Provider<Activity> activityProvider;

    public AppRecommendAdapter_MembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public void injectMembers(AppRecommendAdapter instance) {
        injectActivity(instance, activityProvider.get());
    }

    public static void injectActivity(AppRecommendAdapter instance, Activity activity) {
        instance.activity = activity;
    }
}
