/*
 * Connects SafeSettingActivity to its inflated layout: the constructor looks up five views into
 * the activity's fields and attaches a click listener to each of eight row views, every one
 * forwarding to the activity's onClick. The row views are kept in fields so that unbind can detach
 * their listeners. unbind then clears both the activity's fields and its own, after which this
 * binding cannot be used again.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private SafeSettingActivity target;

  private View fingerprintLockGroupView;

  private View fingerprintShowGroupView;

  private View screenOffActionGroupView;

  private View tempFileDeleteMechanismGroupView;

  private View unlockModeSettingGroupView;

  private View securityQuestionSettingGroupView;

  private View leftLockGroupView;

  private View recoveryEmailSettingGroupView;

  /**
   * Each findRequired call throws when the id is absent or, in the typed form, is of another type,
   * so a layout missing any of these ids fails here rather than at a later click. The string
   * argument names the field or method in that error.
   */
  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mFingerprintLockSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprint_lock_switch, "field 'mFingerprintLockSwitch'", Switch.class);
    target.mCurrentScreenOffActionTv = Utils.findRequiredViewAsType(source, R.id.current_screen_off_action_tv, "field 'mCurrentScreenOffActionTv'", TextView.class);
    target.mTempFileDeleteMechanismTv = Utils.findRequiredViewAsType(source, R.id.temp_file_delete_mechanism_tv, "field 'mTempFileDeleteMechanismTv'", TextView.class);
    target.mFingerprintShowSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprint_show_switch, "field 'mFingerprintShowSwitch'", Switch.class);
    target.mLeftLockSwitch = Utils.findRequiredViewAsType(source, R.id.left_lock_switch, "field 'mLeftLockSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fingerprint_lock_group, "method 'onClick'");
    fingerprintLockGroupView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners: after a click,
    // further clicks on any bound row are dropped until a re-enable task posted to the main thread
    // runs, so a double tap cannot open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same forwarding for each remaining row; onClick tells the rows apart by view id.
    view = Utils.findRequiredView(source, R.id.fingerprint_show_group, "method 'onClick'");
    fingerprintShowGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_off_action_group, "method 'onClick'");
    screenOffActionGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_file_delete_mechanism_group, "method 'onClick'");
    tempFileDeleteMechanismGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_mode_setting_group, "method 'onClick'");
    unlockModeSettingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_question_setting_group, "method 'onClick'");
    securityQuestionSettingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_lock_group, "method 'onClick'");
    leftLockGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recovery_email_setting_group, "method 'onClick'");
    recoveryEmailSettingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is nulled before the rest is cleared, so a second call throws IllegalStateException.
   * Removing the listeners stops the row views from reaching the activity through the anonymous
   * listeners.
   */
  @Override
  public void unbind() {
    SafeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.mFingerprintLockSwitch = null;
    target.mCurrentScreenOffActionTv = null;
    target.mTempFileDeleteMechanismTv = null;
    target.mFingerprintShowSwitch = null;
    target.mLeftLockSwitch = null;

    fingerprintLockGroupView.setOnClickListener(null);
    fingerprintLockGroupView = null;
    fingerprintShowGroupView.setOnClickListener(null);
    fingerprintShowGroupView = null;
    screenOffActionGroupView.setOnClickListener(null);
    screenOffActionGroupView = null;
    tempFileDeleteMechanismGroupView.setOnClickListener(null);
    tempFileDeleteMechanismGroupView = null;
    unlockModeSettingGroupView.setOnClickListener(null);
    unlockModeSettingGroupView = null;
    securityQuestionSettingGroupView.setOnClickListener(null);
    securityQuestionSettingGroupView = null;
    leftLockGroupView.setOnClickListener(null);
    leftLockGroupView = null;
    recoveryEmailSettingGroupView.setOnClickListener(null);
    recoveryEmailSettingGroupView = null;
  }
}
