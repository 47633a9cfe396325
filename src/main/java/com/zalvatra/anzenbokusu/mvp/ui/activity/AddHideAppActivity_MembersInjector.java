/*
 * Dagger member injector for AddHideAppActivity. injectMembers takes one AppHidePresenter from the
 * provider on each call and stores it in mHidePresenter through the static injectHidePresenter,
 * which can also be called on its own with a presenter that is already built.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import dagger.MembersInjector;
import unnamed.AppHidePresenter;

import javax.inject.Provider;

/**
 * Writes straight into the activity's field, so mHidePresenter must stay non-private.
 */
public final class AddHideAppActivity_MembersInjector implements MembersInjector<AddHideAppActivity> {
  private final Provider<AppHidePresenter> presenterProvider;

  public AddHideAppActivity_MembersInjector(Provider<AppHidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddHideAppActivity instance) {
    // A new get on every call, so whether activities share one presenter depends on how the
    // provider is scoped.
    injectHidePresenter(instance, presenterProvider.get());
  }

  public static void injectHidePresenter(AddHideAppActivity instance, AppHidePresenter presenter) {
    instance.mHidePresenter = presenter;
  }
}
