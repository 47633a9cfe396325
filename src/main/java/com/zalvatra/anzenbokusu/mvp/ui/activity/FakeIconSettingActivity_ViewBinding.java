/*
 * Connects FakeIconSettingActivity to its inflated layout. The constructor finds the logo image
 * and the two buttons under source by id and stores them in the activity's fields. Clicks on both
 * buttons go to the same onViewClicked(View), which has to tell them apart by the view's id.
 * unbind should run once when the screen is done: it nulls the activity's fields and detaches both
 * listeners.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FakeIconSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call uses that null to fail.
   */
  private FakeIconSettingActivity target;

  /**
   * Held only so unbind can remove the listener from this same view later.
   */
  private View openFakeIconBtnView;

  private View closeFakeIconBtnView;

  public FakeIconSettingActivity_ViewBinding(final FakeIconSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeIconLogoIv = Utils.findRequiredViewAsType(source, R.id.fake_icon_logo_iv, "field 'mFakeIconLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_fake_icon_btn, "field 'mOpenFakeIconBtn' and method 'onViewClicked'");
    target.mOpenFakeIconBtn = Utils.castView(view, R.id.open_fake_icon_btn, "field 'mOpenFakeIconBtn'", Button.class);
    openFakeIconBtnView = view;
    // The debouncing listener filters out rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_fake_icon_btn, "field 'mCloseFakeIconBtn' and method 'onViewClicked'");
    target.mCloseFakeIconBtn = Utils.castView(view, R.id.close_fake_icon_btn, "field 'mCloseFakeIconBtn'", Button.class);
    closeFakeIconBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FakeIconSettingActivity target = this.target;
    // A repeated unbind throws here instead of working on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeIconLogoIv = null;
    target.mOpenFakeIconBtn = null;
    target.mCloseFakeIconBtn = null;

    openFakeIconBtnView.setOnClickListener(null);
    openFakeIconBtnView = null;
    closeFakeIconBtnView.setOnClickListener(null);
    closeFakeIconBtnView = null;
  }
}
