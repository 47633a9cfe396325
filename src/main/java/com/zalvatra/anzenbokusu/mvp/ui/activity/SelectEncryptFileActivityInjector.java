/*
 * Dagger members injector that fills SelectEncryptFileActivity.fileListPresenter. injectMembers
 * calls the provider's get on each call, and the provider's scoping decides whether instances are
 * shared. The static injectPresenter does the assignment, so it can also be called with a
 * presenter supplied directly.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;
import unnamed.FileListPresenter;

public final class SelectEncryptFileActivityInjector implements MembersInjector<SelectEncryptFileActivity> {
  private final Provider<FileListPresenter> presenterProvider;

  public SelectEncryptFileActivityInjector(Provider<FileListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectEncryptFileActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SelectEncryptFileActivity instance, FileListPresenter presenter) {
    // Overwrites any presenter already set; a null presenter is stored as null.
    instance.fileListPresenter = presenter;
  }
}
