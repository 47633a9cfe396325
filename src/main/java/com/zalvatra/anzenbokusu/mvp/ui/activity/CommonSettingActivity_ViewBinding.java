/*
 * The constructor looks up fourteen views and writes them straight into the activity's fields. It
 * then finds the eleven clickable rows, keeps each in a private field and attaches a listener: ten
 * get named listener classes built with this binding and the target, and the last gets an inline
 * DebouncingOnClickListener. The remove black hole and default fragment rows are also stored on
 * the activity as RelativeLayout fields. unbind clears target first, then the sixteen activity
 * fields, then detaches each row listener, so it must be called exactly once, after construction.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

/**
 * Binds CommonSettingActivity's views and routes the eleven row clicks to its onViewClicked,
 * which dispatches on the view id. unbind reverses both.
 */
public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  /**
   * One private field per row, used only by unbind; none of them is read anywhere else.
   */
  private View recycleBinGroupView;

  private View highestQualityGroupView;

  private View slideTransitionGroupView;

  private View slideIntervalGroupView;

  private View slideRandomPlayGroupView;

  private View rockCloseGroupView;

  private View videoPlayMethodGroupView;

  private View removeBlackHoleGroupView;

  private View encryptModeGroupView;

  private View themeManagerGroupView;

  private View defaultFragmentGroupView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws during construction,
   * and the message quotes the field or method from the description. The layout must therefore
   * hold all 25 views named here.
   */
  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    // view holds each row between its lookup, the optional cast into an activity field and the
    // listener setup.
    View view;
    target.mCurrentDefaultFragmentTv = Utils.findRequiredViewAsType(source, R.id.current_default_fragment_tv, "field 'mCurrentDefaultFragmentTv'", TextView.class);
    target.mCurrentEncryptModeTv = Utils.findRequiredViewAsType(source, R.id.current_encrypt_mode_tv, "field 'mCurrentEncryptModeTv'", TextView.class);
    target.mCurrentSlideIntervalTv = Utils.findRequiredViewAsType(source, R.id.current_slide_interval_tv, "field 'mCurrentSlideIntervalTv'", TextView.class);
    target.mCurrentSlideTransitionTv = Utils.findRequiredViewAsType(source, R.id.current_slide_transition_tv, "field 'mCurrentSlideTransitionTv'", TextView.class);
    // The two dividers are bound as plain View, so any widget type passes the lookup.
    target.mDefaultFragmentGroupDivider = Utils.findRequiredView(source, R.id.default_fragment_group_divider, "field 'mDefaultFragmentGroupDivider'");
    // The switches, seek bar, group and text views are typed. Changing their widget class in the
    // layout makes the typed lookup throw.
    target.mHighestQualitySwitch = Utils.findRequiredViewAsType(source, R.id.highest_quality_switch, "field 'mHighestQualitySwitch'", Switch.class);
    target.mRecycleBinSwitch = Utils.findRequiredViewAsType(source, R.id.recycle_bin_switch, "field 'mRecycleBinSwitch'", Switch.class);
    target.mRemoveBlackHoleGroupDivider = Utils.findRequiredView(source, R.id.remove_black_hole_group_divider, "field 'mRemoveBlackHoleGroupDivider'");
    target.mRemoveBlackHoleSwitch = Utils.findRequiredViewAsType(source, R.id.remove_black_hole_switch, "field 'mRemoveBlackHoleSwitch'", Switch.class);
    target.mRockCloseSensiGroup = Utils.findRequiredViewAsType(source, R.id.rock_close_sensi_group, "field 'mRockCloseSensiGroup'", LinearLayout.class);
    target.mRockCloseSensiSb = Utils.findRequiredViewAsType(source, R.id.rock_close_sensi_sb, "field 'mRockCloseSensiSb'", SeekBar.class);
    target.mRockCloseSwitch = Utils.findRequiredViewAsType(source, R.id.rock_close_switch, "field 'mRockCloseSwitch'", Switch.class);
    target.mSlideRandomPlaySwitch = Utils.findRequiredViewAsType(source, R.id.slide_random_play_switch, "field 'mSlideRandomPlaySwitch'", Switch.class);
    target.mVideoPlayMethodSwitch = Utils.findRequiredViewAsType(source, R.id.video_play_method_switch, "field 'mVideoPlayMethodSwitch'", Switch.class);
    // Each row view is kept so unbind can detach its listener. The debouncing listeners drop a
    // second tap that arrives before the first one has been handled.
    view = Utils.findRequiredView(source, R.id.recycle_bin_group, "method 'onViewClicked'");
    recycleBinGroupView = view;
    // Each named listener gets this binding and the target, and every row has its own instance.
    view.setOnClickListener(new CommonSettingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.highest_quality_group, "method 'onViewClicked'");
    highestQualityGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.slide_transition_group, "method 'onViewClicked'");
    slideTransitionGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener22(this, target));
    view = Utils.findRequiredView(source, R.id.slide_interval_group, "method 'onViewClicked'");
    slideIntervalGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.slide_random_play_group, "method 'onViewClicked'");
    slideRandomPlayGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener32(this, target));
    view = Utils.findRequiredView(source, R.id.rock_close_group, "method 'onViewClicked'");
    rockCloseGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.video_play_method_group, "method 'onViewClicked'");
    videoPlayMethodGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener42(this, target));
    // The description names both the field and the method, because this one view serves as
    // mRemoveBlackHoleGroup and as a click source.
    view = Utils.findRequiredView(source, R.id.remove_black_hole_group, "field 'mRemoveBlackHoleGroup' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout before storing it.
    target.mRemoveBlackHoleGroup = Utils.castView(view, R.id.remove_black_hole_group, "field 'mRemoveBlackHoleGroup'", RelativeLayout.class);
    removeBlackHoleGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.encrypt_mode_group, "method 'onViewClicked'");
    encryptModeGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener52(this, target));
    view = Utils.findRequiredView(source, R.id.theme_manager_group, "method 'onViewClicked'");
    themeManagerGroupView = view;
    view.setOnClickListener(new CommonSettingClickListener6(this, target));
    // Like the remove black hole row, this row is both an activity field and a click source.
    view = Utils.findRequiredView(source, R.id.default_fragment_group, "field 'mDefaultFragmentGroup' and method 'onViewClicked'");
    target.mDefaultFragmentGroup = Utils.castView(view, R.id.default_fragment_group, "field 'mDefaultFragmentGroup'", RelativeLayout.class);
    defaultFragmentGroupView = view;
    // The inline listener captures the final target and passes the tapped view on to
    // onViewClicked, the same target method the named descriptions refer to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so the guard above still trips on a later call even if a step
    // below throws.
    this.target = null;

    // Only the activity's references are dropped, so the views can be collected once the activity
    // lets go of them. The activity must not read these fields after unbind, because they are now
    // null.
    target.mCurrentDefaultFragmentTv = null;
    target.mCurrentEncryptModeTv = null;
    target.mCurrentSlideIntervalTv = null;
    target.mCurrentSlideTransitionTv = null;
    // Group fields that were set through castView are cleared here along with the rest: 14
    // looked-up views plus 2 cast rows make 16 lines.
    target.mDefaultFragmentGroup = null;
    target.mDefaultFragmentGroupDivider = null;
    target.mHighestQualitySwitch = null;
    target.mRecycleBinSwitch = null;
    target.mRemoveBlackHoleGroup = null;
    target.mRemoveBlackHoleGroupDivider = null;
    target.mRemoveBlackHoleSwitch = null;
    target.mRockCloseSensiGroup = null;
    target.mRockCloseSensiSb = null;
    target.mRockCloseSwitch = null;
    target.mSlideRandomPlaySwitch = null;
    target.mVideoPlayMethodSwitch = null;

    // Each named listener was given this binding and the target, so removing it cuts the row
    // view's path back to both.
    recycleBinGroupView.setOnClickListener(null);
    recycleBinGroupView = null;
    highestQualityGroupView.setOnClickListener(null);
    highestQualityGroupView = null;
    slideTransitionGroupView.setOnClickListener(null);
    slideTransitionGroupView = null;
    slideIntervalGroupView.setOnClickListener(null);
    slideIntervalGroupView = null;
    slideRandomPlayGroupView.setOnClickListener(null);
    slideRandomPlayGroupView = null;
    rockCloseGroupView.setOnClickListener(null);
    rockCloseGroupView = null;
    videoPlayMethodGroupView.setOnClickListener(null);
    videoPlayMethodGroupView = null;
    removeBlackHoleGroupView.setOnClickListener(null);
    removeBlackHoleGroupView = null;
    encryptModeGroupView.setOnClickListener(null);
    encryptModeGroupView = null;
    themeManagerGroupView.setOnClickListener(null);
    themeManagerGroupView = null;
    // The inline listener captured target as well, so it is detached in the same way as the named
    // ones.
    defaultFragmentGroupView.setOnClickListener(null);
    defaultFragmentGroupView = null;
  }
}
