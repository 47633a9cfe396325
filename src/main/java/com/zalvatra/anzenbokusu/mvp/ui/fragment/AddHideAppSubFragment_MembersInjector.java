/*
 * Fills the fragment's presenter and adapter from two providers, presenter first and then adapter,
 * each time injectMembers runs. The static setters can be called on their own with values already
 * at hand.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapter;

import dagger.MembersInjector;
import unnamed.AppPresenter;

import javax.inject.Provider;

/**
 * Writes straight into AddHideAppSubFragment's fields (also for IntegrityCheckAddHideFragment), so
 * they must stay visible to this package.
 */
public final class AddHideAppSubFragment_MembersInjector implements MembersInjector<AddHideAppSubFragment> {
  private final Provider<AppPresenter> presenterProvider;
  private final Provider<AddHideAppAdapter> adapterProvider;

  public AddHideAppSubFragment_MembersInjector(Provider<AppPresenter> presenterProvider, Provider<AddHideAppAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(AddHideAppSubFragment instance) {
    // Both providers are asked on every call, so injecting the same fragment twice replaces both
    // fields with whatever the providers give then.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(AddHideAppSubFragment instance, AppPresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectAdapter(AddHideAppSubFragment instance, AddHideAppAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
