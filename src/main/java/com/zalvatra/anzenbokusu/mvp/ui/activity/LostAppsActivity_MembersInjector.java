package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapter;

import unnamed.LostAppsPresenter;
import unnamed.MembersInjector;

/**
 * Static helpers write straight into the activity's fields, so presenter and adapter must stay
 * non-private.
 */
public final class LostAppsActivity_MembersInjector implements MembersInjector<LostAppsActivity> {
  public static void injectPresenter(LostAppsActivity instance, LostAppsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(LostAppsActivity instance, AddHideAppAdapter adapter) {
    instance.adapter = adapter;
  }
}
