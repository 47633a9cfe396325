/*
 * Binds MockSpaceActivity's views. The constructor finds six views by id in source, assigns them
 * to the activity's fields and routes clicks on the four buttons to onViewClicked; unbind reverses
 * all of this. The four button views are also kept here so unbind can detach their listeners. Each
 * lookup fails when a required id is absent, with a message naming the field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class MockSpaceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private MockSpaceActivity target;

  private View openGesturePasswordBtn;

  private View closeGesturePasswordBtn;

  private View openNumberPasswordBtn;

  private View closeNumberPasswordBtn;

  public MockSpaceActivity_ViewBinding(final MockSpaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_gesture_password_btn, "field 'mOpenGesturePasswordBtn' and method 'onViewClicked'");
    target.mOpenGesturePasswordBtn = Utils.castView(view, R.id.open_gesture_password_btn, "field 'mOpenGesturePasswordBtn'", Button.class);
    openGesturePasswordBtn = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_gesture_password_btn, "field 'mCloseGesturePasswordBtn' and method 'onViewClicked'");
    target.mCloseGesturePasswordBtn = Utils.castView(view, R.id.close_gesture_password_btn, "field 'mCloseGesturePasswordBtn'", Button.class);
    closeGesturePasswordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_number_password_btn, "field 'mOpenNumberPasswordBtn' and method 'onViewClicked'");
    target.mOpenNumberPasswordBtn = Utils.castView(view, R.id.open_number_password_btn, "field 'mOpenNumberPasswordBtn'", Button.class);
    openNumberPasswordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_number_password_btn, "field 'mCloseNumberPasswordBtn' and method 'onViewClicked'");
    target.mCloseNumberPasswordBtn = Utils.castView(view, R.id.close_number_password_btn, "field 'mCloseNumberPasswordBtn'", Button.class);
    closeNumberPasswordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logo and group need only their fields and no click handling, so no view reference is
    // kept for them.
    target.mMockSpaceLogoIv = Utils.findRequiredViewAsType(source, R.id.mock_space_logo_iv, "field 'mMockSpaceLogoIv'", ImageView.class);
    target.mGesturePasswordGroup = Utils.findRequiredViewAsType(source, R.id.gesture_password_group, "field 'mGesturePasswordGroup'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MockSpaceActivity target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mOpenGesturePasswordBtn = null;
    target.mCloseGesturePasswordBtn = null;
    target.mOpenNumberPasswordBtn = null;
    target.mCloseNumberPasswordBtn = null;
    target.mMockSpaceLogoIv = null;
    target.mGesturePasswordGroup = null;

    // Removing each listener drops the anonymous objects that still reference the activity.
    openGesturePasswordBtn.setOnClickListener(null);
    openGesturePasswordBtn = null;
    closeGesturePasswordBtn.setOnClickListener(null);
    closeGesturePasswordBtn = null;
    openNumberPasswordBtn.setOnClickListener(null);
    openNumberPasswordBtn = null;
    closeNumberPasswordBtn.setOnClickListener(null);
    closeNumberPasswordBtn = null;
  }
}
