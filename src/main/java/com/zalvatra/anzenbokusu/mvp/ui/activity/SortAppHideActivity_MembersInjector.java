/*
 * Each injectMembers call takes one presenter and one adapter from the two providers and assigns
 * them to the activity, presenter first. The static inject methods can also be called alone with
 * values already at hand.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortAppHideAdapter;

import dagger.MembersInjector;
import unnamed.SortAppHidePresenter;

import javax.inject.Provider;

/**
 * Writes straight into the activity's fields, so mPresenter and mAdapter must stay non-private.
 */
public final class SortAppHideActivity_MembersInjector implements MembersInjector<SortAppHideActivity> {
  private final Provider<SortAppHidePresenter> presenterProvider;
  private final Provider<SortAppHideAdapter> adapterProvider;

  public SortAppHideActivity_MembersInjector(Provider<SortAppHidePresenter> presenterProvider, Provider<SortAppHideAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(SortAppHideActivity instance) {
    // Both providers are asked again on every call, so injecting the same activity twice replaces
    // both fields with whatever the providers return then.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(SortAppHideActivity instance, SortAppHidePresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void injectAdapter(SortAppHideActivity instance, SortAppHideAdapter adapter) {
    instance.mAdapter = adapter;
  }
}
