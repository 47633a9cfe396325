/*
 * Binds FakeIconSettingsActivity's settings screen to its layout. The constructor finds each
 * status text, switch, divider and row under source by id and writes them into the activity's
 * fields. It attaches a debouncing click listener to nine rows, and all nine call the same
 * onViewClicked(View). Five of those rows get only a listener and are never stored on the
 * activity. No listener is put on the switches here, so a tap on a row is what reaches the
 * activity. unbind undoes all of this once and throws if it is called again.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FakeIconSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings are already gone.
   */
  private FakeIconSettingsActivity target;

  /**
   * This field and the eight View fields below it keep each clickable row so unbind can detach its
   * listener. That includes the rows the activity never stores.
   */
  private View fakeIconGroupView;

  private View fakeCalculatorIconGroupView;

  private View dialNeedUnlockGroupView;

  private View changeCalIconGroupView;

  private View prohibitLongPressTileUnlockGroupView;

  private View allowFingerprintUnlockFakeGroupView;

  private View hideIconGroupView;

  private View incorrectFingerprintGoHomeGroupView;

  private View quickUnlockGroupView;

  public FakeIconSettingsActivity_ViewBinding(final FakeIconSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If the id is missing from the layout, the lookup throws at bind
    // time and the message quotes the field name, so the activity never ends up with a silent
    // null.
    target.mCurrentFakeIconStatusTv = Utils.findRequiredViewAsType(source, R.id.current_fake_icon_status_tv, "field 'mCurrentFakeIconStatusTv'", TextView.class);
    target.mCurrentFakeCalculatorIconStatusTv = Utils.findRequiredViewAsType(source, R.id.current_fake_calculator_icon_status_tv, "field 'mCurrentFakeCalculatorIconStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fake_icon_group, "field 'mFakeIconGroup' and method 'onViewClicked'");
    // castView checks that the row really is a RelativeLayout. If the layout changes the row's
    // type, binding fails here with the quoted field name.
    target.mFakeIconGroup = Utils.castView(view, R.id.fake_icon_group, "field 'mFakeIconGroup'", RelativeLayout.class);
    fakeIconGroupView = view;
    // The debouncing listener filters out quick repeated taps on a row, so onViewClicked is not
    // flooded with duplicate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProhibitLongPressTileUnlockSwitch = Utils.findRequiredViewAsType(source, R.id.prohibit_long_press_tile_unlock_switch, "field 'mProhibitLongPressTileUnlockSwitch'", Switch.class);
    target.mAllowFingerprintUnlockFakeSwitch = Utils.findRequiredViewAsType(source, R.id.allow_fingerprint_unlock_fake_switch, "field 'mAllowFingerprintUnlockFakeSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fake_calculator_icon_group, "field 'mFakeCalculatorIconGroup' and method 'onViewClicked'");
    target.mFakeCalculatorIconGroup = Utils.castView(view, R.id.fake_calculator_icon_group, "field 'mFakeCalculatorIconGroup'", RelativeLayout.class);
    fakeCalculatorIconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCurrentHideIconStatusTv = Utils.findRequiredViewAsType(source, R.id.current_hide_icon_status_tv, "field 'mCurrentHideIconStatusTv'", TextView.class);
    target.mHideAppIconTv = Utils.findRequiredViewAsType(source, R.id.hide_app_icon_tv, "field 'mHideAppIconTv'", TextView.class);
    target.mIncorrectFingerprintGoHomeSwitch = Utils.findRequiredViewAsType(source, R.id.incorrect_fingerprint_go_home_switch, "field 'mIncorrectFingerprintGoHomeSwitch'", Switch.class);
    // Both dividers are bound as plain View with no type check, so any view type in the layout is
    // accepted.
    target.mFakeCalculatorIconGroupDivider = Utils.findRequiredView(source, R.id.fake_calculator_icon_group_divider, "field 'mFakeCalculatorIconGroupDivider'");
    target.mFakeIconGroupDivider = Utils.findRequiredView(source, R.id.fake_icon_group_divider, "field 'mFakeIconGroupDivider'");
    target.mDialNeedUnlockSwitch = Utils.findRequiredViewAsType(source, R.id.dial_need_unlock_switch, "field 'mDialNeedUnlockSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.dial_need_unlock_group, "field 'mDialNeedUnlockGroup' and method 'onViewClicked'");
    target.mDialNeedUnlockGroup = Utils.castView(view, R.id.dial_need_unlock_group, "field 'mDialNeedUnlockGroup'", RelativeLayout.class);
    dialNeedUnlockGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_cal_icon_group, "field 'mChangeCalIconGroup' and method 'onViewClicked'");
    target.mChangeCalIconGroup = Utils.castView(view, R.id.change_cal_icon_group, "field 'mChangeCalIconGroup'", RelativeLayout.class);
    changeCalIconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCalculatorIv = Utils.findRequiredViewAsType(source, R.id.calculator_iv, "field 'mCalculatorIv'", ImageView.class);
    target.mQuickUnlockTypeTv = Utils.findRequiredViewAsType(source, R.id.quick_unlock_type_tv, "field 'mQuickUnlockTypeTv'", TextView.class);
    // The message names only the method. This row is looked up for its click alone and is not
    // assigned to any activity field, which is why only the local reference below keeps it.
    view = Utils.findRequiredView(source, R.id.prohibit_long_press_tile_unlock_group, "method 'onViewClicked'");
    prohibitLongPressTileUnlockGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_fingerprint_unlock_fake_group, "method 'onViewClicked'");
    allowFingerprintUnlockFakeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_icon_group, "method 'onViewClicked'");
    hideIconGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.incorrect_fingerprint_go_home_group, "method 'onViewClicked'");
    incorrectFingerprintGoHomeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_unlock_group, "method 'onViewClicked'");
    quickUnlockGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FakeIconSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that the constructor assigned are nulled. The five rows that only have
    // listeners have nothing on the activity to clear.
    target.mCurrentFakeIconStatusTv = null;
    target.mCurrentFakeCalculatorIconStatusTv = null;
    target.mFakeIconGroup = null;
    target.mProhibitLongPressTileUnlockSwitch = null;
    target.mAllowFingerprintUnlockFakeSwitch = null;
    target.mFakeCalculatorIconGroup = null;
    target.mCurrentHideIconStatusTv = null;
    target.mHideAppIconTv = null;
    target.mIncorrectFingerprintGoHomeSwitch = null;
    target.mFakeCalculatorIconGroupDivider = null;
    target.mFakeIconGroupDivider = null;
    target.mDialNeedUnlockSwitch = null;
    target.mDialNeedUnlockGroup = null;
    target.mChangeCalIconGroup = null;
    target.mCalculatorIv = null;
    target.mQuickUnlockTypeTv = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view that outlived the activity would otherwise keep the activity reachable.
    fakeIconGroupView.setOnClickListener(null);
    fakeIconGroupView = null;
    fakeCalculatorIconGroupView.setOnClickListener(null);
    fakeCalculatorIconGroupView = null;
    dialNeedUnlockGroupView.setOnClickListener(null);
    dialNeedUnlockGroupView = null;
    changeCalIconGroupView.setOnClickListener(null);
    changeCalIconGroupView = null;
    prohibitLongPressTileUnlockGroupView.setOnClickListener(null);
    prohibitLongPressTileUnlockGroupView = null;
    allowFingerprintUnlockFakeGroupView.setOnClickListener(null);
    allowFingerprintUnlockFakeGroupView = null;
    hideIconGroupView.setOnClickListener(null);
    hideIconGroupView = null;
    incorrectFingerprintGoHomeGroupView.setOnClickListener(null);
    incorrectFingerprintGoHomeGroupView = null;
    quickUnlockGroupView.setOnClickListener(null);
    quickUnlockGroupView = null;
  }
}
