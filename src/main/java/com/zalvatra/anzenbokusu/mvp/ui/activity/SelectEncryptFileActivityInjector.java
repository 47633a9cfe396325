package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.ActivityInjector;
import unnamed.SelectEncryptFilePresenter;

public final class SelectEncryptFileActivityInjector implements ActivityInjector<SelectEncryptFileActivity> {
  /**
   * This writes the field directly, so presenter must stay non-private on
   * SelectEncryptFileActivity.
   */
  public static void injectPresenter(SelectEncryptFileActivity instance, SelectEncryptFilePresenter presenter) {
    instance.presenter = presenter;
  }
}
