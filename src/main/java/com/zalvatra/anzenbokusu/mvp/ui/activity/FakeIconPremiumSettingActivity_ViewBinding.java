/*
 * Binds the setting screen's logo image and its two buttons from the inflated view into the
 * activity's fields, and sends clicks on both buttons to one shared handler that receives the
 * clicked view. The constructor does every lookup at once and fails straight away if a required id
 * is missing or has the wrong type. unbind undoes this by clearing the fields and detaching the
 * listeners, and it can run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FakeIconPremiumSettingActivity_ViewBinding implements Unbinder {
  private FakeIconPremiumSettingActivity target;

  /**
   * The raw button view is kept here so unbind can still detach its listener after the target's
   * field has been cleared.
   */
  private View viewOpenFakeIconBtn;

  private View viewCloseFakeIconBtn;

  public FakeIconPremiumSettingActivity_ViewBinding(final FakeIconPremiumSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFakeIconLogoIv = Utils.findRequiredViewAsType(source, R.id.fake_icon_logo_iv, "field 'mFakeIconLogoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_fake_icon_btn, "field 'mOpenFakeIconBtn' and method 'onViewClicked'");
    target.mOpenFakeIconBtn = Utils.castView(view, R.id.open_fake_icon_btn, "field 'mOpenFakeIconBtn'", Button.class);
    viewOpenFakeIconBtn = view;
    // Both buttons call the same onViewClicked, so that handler has to tell them apart by the id
    // of the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_fake_icon_btn, "field 'mCloseFakeIconBtn' and method 'onViewClicked'");
    target.mCloseFakeIconBtn = Utils.castView(view, R.id.close_fake_icon_btn, "field 'mCloseFakeIconBtn'", Button.class);
    viewCloseFakeIconBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FakeIconPremiumSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeIconLogoIv = null;
    target.mOpenFakeIconBtn = null;
    target.mCloseFakeIconBtn = null;

    // Removing the anonymous listeners matters because each one captures target and would
    // otherwise keep the activity reachable.
    viewOpenFakeIconBtn.setOnClickListener(null);
    viewOpenFakeIconBtn = null;
    viewCloseFakeIconBtn.setOnClickListener(null);
    viewCloseFakeIconBtn = null;
  }
}
