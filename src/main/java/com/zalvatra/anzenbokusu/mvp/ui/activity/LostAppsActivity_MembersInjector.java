/*
 * Dagger members injector for LostAppsActivity: injectMembers takes one presenter and one adapter
 * from the providers it was built with and assigns them straight to the activity's fields through
 * two static helpers, which other code can also call on their own.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.LostAppsPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class LostAppsActivity_MembersInjector implements MembersInjector<LostAppsActivity> {
  private final Provider<LostAppsPresenter> presenterProvider;
  private final Provider<AddHideAppAdapter> adapterProvider;

  public LostAppsActivity_MembersInjector(Provider<LostAppsPresenter> presenterProvider, Provider<AddHideAppAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(LostAppsActivity instance) {
    // The presenter is assigned before the adapter, and each call asks its provider again for an
    // instance.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(LostAppsActivity instance, LostAppsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(LostAppsActivity instance, AddHideAppAdapter adapter) {
    instance.adapter = adapter;
  }
}
