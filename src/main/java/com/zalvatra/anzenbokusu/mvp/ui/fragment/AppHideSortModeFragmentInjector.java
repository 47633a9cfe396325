/*
 * Dagger members injector that fills the adapter and presenter fields of an
 * AppHideSortModeFragment from two providers. injectMembers asks each provider for a value at call
 * time and passes it to the static setters, which only assign the field and can also be called
 * directly with a ready value.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideSortModeAdapter;

import unnamed.AppHideSortModePresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppHideSortModeFragmentInjector implements MembersInjector<AppHideSortModeFragment> {
  private final Provider<AppHideSortModeAdapter> adapterProvider;
  private final Provider<AppHideSortModePresenter> presenterProvider;

  public AppHideSortModeFragmentInjector(Provider<AppHideSortModeAdapter> adapterProvider, Provider<AppHideSortModePresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppHideSortModeFragment instance) {
    // The adapter is assigned before the presenter, and get() runs again on every injection, so
    // whether two fragments share an instance depends on how each provider is scoped.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(AppHideSortModeFragment instance, AppHideSortModeAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(AppHideSortModeFragment instance, AppHideSortModePresenter presenter) {
    instance.presenter = presenter;
  }
}
