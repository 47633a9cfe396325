/*
 * Dagger members injector that writes an AppLockAdapter and an AppLockSubPresenter into an
 * AppLockSubFragment. injectMembers pulls one value from each provider per call, and the static
 * injectors only assign, so they must run before the fragment reads either field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppLockAdapter;

import unnamed.AppLockSubPresenter;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLockSubFragmentInjector implements MembersInjector<AppLockSubFragment> {
  private final Provider<AppLockAdapter> adapterProvider;
  private final Provider<AppLockSubPresenter> presenterProvider;

  public AppLockSubFragmentInjector(Provider<AppLockAdapter> adapterProvider, Provider<AppLockSubPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppLockSubFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(AppLockSubFragment instance, AppLockAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Subclasses such as SignatureVerifyFragment can be passed here too; their onResume calls
   * presenter, so this assignment has to happen first.
   */
  public static void injectPresenter(AppLockSubFragment instance, AppLockSubPresenter presenter) {
    instance.presenter = presenter;
  }
}
