/*
 * Binds AdvancedSettingActivity's status texts and screenshot switch, and sends clicks on the
 * three setting rows to the activity's onClick. The constructor looks up each view by id and gives
 * each row its own debouncing click listener. unbind nulls the activity's fields and removes those
 * listeners.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class AdvancedSettingActivity_ViewBinding implements Unbinder {
  private AdvancedSettingActivity target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View intruderShootGroup;

  private View mockSpaceGroup;

  private View screenShootForbidGroup;

  public AdvancedSettingActivity_ViewBinding(final AdvancedSettingActivity target, View source) {
    this.target = target;

    target.mCurrentIntruderShootStatusTv = Utils.findRequiredViewAsType(source, R.id.current_intruder_shoot_status_tv, "field 'mCurrentIntruderShootStatusTv'", TextView.class);
    target.mCurrentMockSpaceStatusTv = Utils.findRequiredViewAsType(source, R.id.current_mock_space_status_tv, "field 'mCurrentMockSpaceStatusTv'", TextView.class);
    target.mScreenshotsForbidSwitch = Utils.findRequiredViewAsType(source, R.id.screen_shoot_forbid_switch, "field 'mScreenshotsForbidSwitch'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.intruder_shoot_group, "method 'onClick'");
    intruderShootGroup = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mock_space_password_group, "method 'onClick'");
    mockSpaceGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_shoot_forbid_group, "method 'onClick'");
    screenShootForbidGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedSettingActivity target = this.target;
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentIntruderShootStatusTv = null;
    target.mCurrentMockSpaceStatusTv = null;
    target.mScreenshotsForbidSwitch = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    intruderShootGroup.setOnClickListener(null);
    intruderShootGroup = null;
    mockSpaceGroup.setOnClickListener(null);
    mockSpaceGroup = null;
    screenShootForbidGroup.setOnClickListener(null);
    screenShootForbidGroup = null;
  }
}
