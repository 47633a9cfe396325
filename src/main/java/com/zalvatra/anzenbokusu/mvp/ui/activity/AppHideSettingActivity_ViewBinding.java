/*
 * Connects AppHideSettingActivity to its layout: seven views are looked up in the source view and
 * stored on the activity, and seven rows get debounced click listeners that all call
 * target.onClick(v) with the tapped row. Only the lock delay row is both a field and a click
 * target. unbind clears the fields and detaches every listener, and may run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AppHideSettingActivity_ViewBinding implements Unbinder {
  private AppHideSettingActivity target;

  /**
   * The six rows below have no field on the activity, so these private references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View shortcutMarkGroupView;

  private View autoHideConditionGroupView;

  private View hideAllShortcutGroupView;

  private View hideAllFakeShortcutGroupView;

  private View cancelDeviceAdminGroupView;

  private View sortModeGroupView;

  private View lockDelayGroupView;

  public AppHideSettingActivity_ViewBinding(final AppHideSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.mCurrentAutoHideConditionTv = Utils.findRequiredViewAsType(source, R.id.current_auto_hide_condition_tv, "field 'mCurrentAutoHideConditionTv'", TextView.class);
    target.mShortcutMarkSwitch = Utils.findRequiredViewAsType(source, R.id.shortcut_mark_switch, "field 'mShortcutMarkSwitch'", Switch.class);
    target.mShortcutMarkParent = Utils.findRequiredViewAsType(source, R.id.shortcut_mark_parent, "field 'mShortcutMarkParent'", LinearLayout.class);
    target.mCurrentSortModeTv = Utils.findRequiredViewAsType(source, R.id.current_sort_mode_tv, "field 'mCurrentSortModeTv'", TextView.class);
    // Looked up once as a plain view for the listener, then cast to RelativeLayout for the field,
    // so both share one view.
    view = Utils.findRequiredView(source, R.id.lock_delay_group, "field 'mLockDelayGroup' and method 'onClick'");
    target.mLockDelayGroup = Utils.castView(view, R.id.lock_delay_group, "field 'mLockDelayGroup'", RelativeLayout.class);
    lockDelayGroupView = view;
    // The debouncing listener ignores taps that come before the previous one has been handled, so
    // a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCurrentLockDelayStatusTv = Utils.findRequiredViewAsType(source, R.id.current_lock_delay_status_tv, "field 'mCurrentLockDelayStatusTv'", TextView.class);
    // Stored as a plain View, so no type check is made for this id.
    target.mLockDelayGroupDv = Utils.findRequiredView(source, R.id.lock_delay_group_dv, "field 'mLockDelayGroupDv'");
    // The description mentions only the handler, because this row is clickable but never stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.shortcut_mark_group, "method 'onClick'");
    shortcutMarkGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row passes the tapped view, so the one onClick on the activity must tell the seven
        // rows apart from it.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_hide_condition_group, "method 'onClick'");
    autoHideConditionGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_all_shortcut_group, "method 'onClick'");
    hideAllShortcutGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_all_fake_shortcut_group, "method 'onClick'");
    hideAllFakeShortcutGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_device_admin_group, "method 'onClick'");
    cancelDeviceAdminGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_mode_group, "method 'onClick'");
    sortModeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppHideSettingActivity target = this.target;
    // Reading target into a local first allows clearing this.target before the fields, and a
    // repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the seven fields the constructor set; the six handler-only rows have none.
    target.mCurrentAutoHideConditionTv = null;
    target.mShortcutMarkSwitch = null;
    target.mShortcutMarkParent = null;
    target.mCurrentSortModeTv = null;
    target.mLockDelayGroup = null;
    target.mCurrentLockDelayStatusTv = null;
    target.mLockDelayGroupDv = null;

    // Each of the seven listeners is detached, since each anonymous listener keeps the activity
    // reachable from its row.
    lockDelayGroupView.setOnClickListener(null);
    lockDelayGroupView = null;
    shortcutMarkGroupView.setOnClickListener(null);
    shortcutMarkGroupView = null;
    autoHideConditionGroupView.setOnClickListener(null);
    autoHideConditionGroupView = null;
    hideAllShortcutGroupView.setOnClickListener(null);
    hideAllShortcutGroupView = null;
    hideAllFakeShortcutGroupView.setOnClickListener(null);
    hideAllFakeShortcutGroupView = null;
    cancelDeviceAdminGroupView.setOnClickListener(null);
    cancelDeviceAdminGroupView = null;
    sortModeGroupView.setOnClickListener(null);
    sortModeGroupView = null;
  }
}
