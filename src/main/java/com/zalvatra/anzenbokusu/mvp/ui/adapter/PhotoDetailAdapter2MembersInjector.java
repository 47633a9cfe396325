/*
 * Sets a PhotoDetailAdapter2's activity field from a Provider<Activity>. injectMembers resolves
 * the provider once per call and delegates to the static setter, which callers can also use
 * directly with an Activity they already hold.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailAdapter2MembersInjector implements MembersInjector<PhotoDetailAdapter2> {
    private final Provider<Activity> mContextProvider;

    public PhotoDetailAdapter2MembersInjector(Provider<Activity> mContextProvider) {
        this.mContextProvider = mContextProvider;
    }

    @Override
    public void injectMembers(PhotoDetailAdapter2 instance) {
        injectMContext(instance, mContextProvider.get());
    }

    public static void injectMContext(PhotoDetailAdapter2 instance, Activity mContext) {
        instance.activity = mContext;
    }
}
