/*
 * Wires UnlockModeSettingActivity to its inflated layout: the constructor looks up nine views
 * under source and stores them in the activity's fields, then hooks eight clickable group views to
 * the activity's single onClick. unbind undoes both steps. It clears the activity's view fields,
 * detaches every listener and drops the stored group views. Create one instance per inflated
 * layout and call unbind at most once, because a second call throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class UnlockModeSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is what marks
   * the binding as already cleared.
   */
  private UnlockModeSettingActivity target;

  /**
   * The eight group view fields below exist only so unbind can remove the click listener from each
   * view it was attached to here.
   */
  private View viewUnlockModeGroup;

  private View viewNumberRandomKeyboardGroup;

  private View viewAlterNumberPasswordGroup;

  private View viewReversePasswordGroup;

  private View viewTimeRandomKeyboardGroup;

  private View viewVibrateFeedbackGroup;

  private View viewPatternVisibleGroup;

  private View viewAlterGesturePasswordGroup;

  /**
   * source is the root searched for every id. A required lookup that finds no view, or a view of
   * the wrong class, throws, and the quoted description names the field or method in that error.
   */
  public UnlockModeSettingActivity_ViewBinding(final UnlockModeSettingActivity target,
      View source) {
    this.target = target;

    // One scratch variable is reused for each clickable group, and each result is copied to its
    // own field right after lookup.
    View view;
    target.mCurrentLockModeTv = Utils.findRequiredViewAsType(source, R.id.current_lock_mode_tv, "field 'mCurrentLockModeTv'", TextView.class);
    target.mNumberUnlockGroup = Utils.findRequiredViewAsType(source, R.id.number_unlock_group, "field 'mNumberUnlockGroup'", LinearLayout.class);
    target.mTimeUnlockGroup = Utils.findRequiredViewAsType(source, R.id.time_unlock_group, "field 'mTimeUnlockGroup'", LinearLayout.class);
    target.mGestureUnlockGroup = Utils.findRequiredViewAsType(source, R.id.gesture_unlock_group, "field 'mGestureUnlockGroup'", LinearLayout.class);
    target.mNumberRandomKeyboardSwitch = Utils.findRequiredViewAsType(source, R.id.number_random_keyboard_switch, "field 'mNumberRandomKeyboardSwitch'", Switch.class);
    target.mReversePasswordSwitch = Utils.findRequiredViewAsType(source, R.id.reverse_password_switch, "field 'mReversePasswordSwitch'", Switch.class);
    target.mTimeRandomKeyboardSwitch = Utils.findRequiredViewAsType(source, R.id.time_random_keyboard_switch, "field 'mTimeRandomKeyboardSwitch'", Switch.class);
    target.mVibrateFeedbackSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_feedback_switch, "field 'mVibrateFeedbackSwitch'", Switch.class);
    target.mPatternVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.pattern_visible_switch, "field 'mPatternVisibleSwitch'", Switch.class);
    // All eight groups call the same target.onClick(v), so the activity must tell them apart by
    // the clicked view's id. A new group needs a matching branch there.
    view = Utils.findRequiredView(source, R.id.unlock_mode_group, "method 'onClick'");
    viewUnlockModeGroup = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs, so a double tap on
    // a group reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_random_keyboard_group, "method 'onClick'");
    viewNumberRandomKeyboardGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_number_password_group, "method 'onClick'");
    viewAlterNumberPasswordGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_password_group, "method 'onClick'");
    viewReversePasswordGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_random_keyboard_group, "method 'onClick'");
    viewTimeRandomKeyboardGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vibrate_feedback_group, "method 'onClick'");
    viewVibrateFeedbackGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pattern_visible_group, "method 'onClick'");
    viewPatternVisibleGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_gesture_password_group, "method 'onClick'");
    viewAlterGesturePasswordGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnlockModeSettingActivity target = this.target;
    // Calling unbind a second time finds target already null and fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first means a nested or repeated unbind hits the guard above.
    this.target = null;

    // Clearing these fields stops the activity from holding views after they are torn down. Any
    // later use of them by the activity will hit null.
    target.mCurrentLockModeTv = null;
    target.mNumberUnlockGroup = null;
    target.mTimeUnlockGroup = null;
    target.mGestureUnlockGroup = null;
    target.mNumberRandomKeyboardSwitch = null;
    target.mReversePasswordSwitch = null;
    target.mTimeRandomKeyboardSwitch = null;
    target.mVibrateFeedbackSwitch = null;
    target.mPatternVisibleSwitch = null;

    // Removing each listener breaks the link from the view to the anonymous listener and, through
    // it, to the activity. Each stored view reference is then dropped.
    viewUnlockModeGroup.setOnClickListener(null);
    viewUnlockModeGroup = null;
    viewNumberRandomKeyboardGroup.setOnClickListener(null);
    viewNumberRandomKeyboardGroup = null;
    viewAlterNumberPasswordGroup.setOnClickListener(null);
    viewAlterNumberPasswordGroup = null;
    viewReversePasswordGroup.setOnClickListener(null);
    viewReversePasswordGroup = null;
    viewTimeRandomKeyboardGroup.setOnClickListener(null);
    viewTimeRandomKeyboardGroup = null;
    viewVibrateFeedbackGroup.setOnClickListener(null);
    viewVibrateFeedbackGroup = null;
    viewPatternVisibleGroup.setOnClickListener(null);
    viewPatternVisibleGroup = null;
    viewAlterGesturePasswordGroup.setOnClickListener(null);
    viewAlterGesturePasswordGroup = null;
  }
}
