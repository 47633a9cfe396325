/*
 * Gives a PayListAdapter its Activity. injectMembers fetches one from the provider passed to the
 * constructor and hands it to the static injectActivity, which does the plain field write and can
 * also be used on its own.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the adapter's activity field directly, so it must stay visible in this package.
 */
public final class PayListAdapter_MembersInjector implements MembersInjector<PayListAdapter> {
    private final Provider<Activity> activityProvider;

    public PayListAdapter_MembersInjector(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public void injectMembers(PayListAdapter instance) {
        injectActivity(instance, activityProvider.get());
    }

    public static void injectActivity(PayListAdapter instance, Activity activity) {
        instance.activity = activity;
    }
}
