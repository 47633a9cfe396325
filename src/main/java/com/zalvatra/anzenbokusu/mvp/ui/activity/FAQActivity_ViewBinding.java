/*
 * The constructor fills the activity's toolbar and, for each FAQ entry, a title text, an
 * explanation text, an explanation group and an indicator image. It then finds eleven header
 * groups, keeps each for unbind and attaches a click listener. Ten headers are also stored as
 * RelativeLayout fields; the accessibility switch header is only listened to, and that entry has
 * no text fields. The last header uses an inline DebouncingOnClickListener, and the other ten use
 * named listener classes built with this binding and the target. unbind clears target first, then
 * all 53 activity fields, then detaches each header listener.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

/**
 * Binds FAQActivity's question rows and routes a click on each header group to onViewClicked,
 * which opens or closes that question's explanation. unbind reverses both.
 */
public class FAQActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private FAQActivity target;
  private View accountInfoCanNotUpdateGroupView;
  private View accessibilitySwitchCloseGroupView;
  private View filePreventLoseWayGroupView;
  private View intruderShootNotCaptureGroupView;
  private View uninstallAppFindEncryptFileGroupView;
  private View appUnableUninstallGroupView;
  private View appLockFailGroupView;
  private View encryptFileStoragePathGroupView;
  private View encryptDecryptTimeSlowGroupView;
  private View changeMobileGroupView;
  /**
   * The one header that gets the inline listener rather than a named class.
   */
  private View dialOpenFailGroupView;

  /**
   * All lookups are required: a missing id or a view of another type throws during construction,
   * and the message quotes the field or method from the description. The layout must hold every
   * view named here.
   */
  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    // view holds each header between its lookup, the optional cast into an activity field and the
    // listener setup.
    View view;
    // 43 views are bound before any header: the toolbar, plus four views for each of ten entries
    // and two for the accessibility entry.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each entry follows one pattern, typed as TextView, TextView, LinearLayout and ImageView.
    // Changing a widget class in the layout makes its typed lookup throw.
    target.mAccountInfoCanNotUpdateTv = Utils.findRequiredViewAsType(source, R.id.account_info_can_not_update_tv, "field 'mAccountInfoCanNotUpdateTv'", TextView.class);
    target.mAccountInfoCanNotUpdateExplanationTv = Utils.findRequiredViewAsType(source, R.id.account_info_can_not_update_explanation_tv, "field 'mAccountInfoCanNotUpdateExplanationTv'", TextView.class);
    target.mAccountInfoCanNotUpdateExplanationGroup = Utils.findRequiredViewAsType(source, R.id.account_info_can_not_update_explanation_group, "field 'mAccountInfoCanNotUpdateExplanationGroup'", LinearLayout.class);
    target.mAccountInfoCanNotUpdateIv = Utils.findRequiredViewAsType(source, R.id.account_info_can_not_update_iv, "field 'mAccountInfoCanNotUpdateIv'", ImageView.class);
    target.mEncryptDecryptTimeSlowTv = Utils.findRequiredViewAsType(source, R.id.encrypt_decrypt_time_slow_tv, "field 'mEncryptDecryptTimeSlowTv'", TextView.class);
    target.mEncryptDecryptTimeSlowExplanationTv = Utils.findRequiredViewAsType(source, R.id.encrypt_decrypt_time_slow_explanation_tv, "field 'mEncryptDecryptTimeSlowExplanationTv'", TextView.class);
    target.mEncryptDecryptTimeSlowExplanationGroup = Utils.findRequiredViewAsType(source, R.id.encrypt_decrypt_time_slow_explanation_group, "field 'mEncryptDecryptTimeSlowExplanationGroup'", LinearLayout.class);
    target.mEncryptDecryptTimeSlowIv = Utils.findRequiredViewAsType(source, R.id.encrypt_decrypt_time_slow_iv, "field 'mEncryptDecryptTimeSlowIv'", ImageView.class);
    target.mIntruderShootNotCaptureTv = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_not_capture_tv, "field 'mIntruderShootNotCaptureTv'", TextView.class);
    target.mIntruderShootNotCaptureExplanationTv = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_not_capture_explanation_tv, "field 'mIntruderShootNotCaptureExplanationTv'", TextView.class);
    target.mIntruderShootNotCaptureExplanationGroup = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_not_capture_explanation_group, "field 'mIntruderShootNotCaptureExplanationGroup'", LinearLayout.class);
    target.mIntruderShootNotCaptureIv = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_not_capture_iv, "field 'mIntruderShootNotCaptureIv'", ImageView.class);
    target.mAppLockFailTv = Utils.findRequiredViewAsType(source, R.id.app_lock_fail_tv, "field 'mAppLockFailTv'", TextView.class);
    target.mAppLockFailExplanationTv = Utils.findRequiredViewAsType(source, R.id.app_lock_fail_explanation_tv, "field 'mAppLockFailExplanationTv'", TextView.class);
    target.mAppLockFailExplanationGroup = Utils.findRequiredViewAsType(source, R.id.app_lock_fail_explanation_group, "field 'mAppLockFailExplanationGroup'", LinearLayout.class);
    target.mAppLockFailIv = Utils.findRequiredViewAsType(source, R.id.app_lock_fail_iv, "field 'mAppLockFailIv'", ImageView.class);
    target.mAppUnableUninstallTv = Utils.findRequiredViewAsType(source, R.id.app_unable_uninstall_tv, "field 'mAppUnableUninstallTv'", TextView.class);
    target.mAppUnableUninstallExplanationTv = Utils.findRequiredViewAsType(source, R.id.app_unable_uninstall_explanation_tv, "field 'mAppUnableUninstallExplanationTv'", TextView.class);
    target.mAppUnableUninstallExplanationGroup = Utils.findRequiredViewAsType(source, R.id.app_unable_uninstall_explanation_group, "field 'mAppUnableUninstallExplanationGroup'", LinearLayout.class);
    target.mAppUnableUninstallIv = Utils.findRequiredViewAsType(source, R.id.app_unable_uninstall_iv, "field 'mAppUnableUninstallIv'", ImageView.class);
    target.mFilePreventLoseWayTv = Utils.findRequiredViewAsType(source, R.id.file_prevent_lose_way_tv, "field 'mFilePreventLoseWayTv'", TextView.class);
    target.mFilePreventLoseWayExplanationTv = Utils.findRequiredViewAsType(source, R.id.file_prevent_lose_way_explanation_tv, "field 'mFilePreventLoseWayExplanationTv'", TextView.class);
    target.mFilePreventLoseWayExplanationGroup = Utils.findRequiredViewAsType(source, R.id.file_prevent_lose_way_explanation_group, "field 'mFilePreventLoseWayExplanationGroup'", LinearLayout.class);
    target.mFilePreventLoseWayIv = Utils.findRequiredViewAsType(source, R.id.file_prevent_lose_way_iv, "field 'mFilePreventLoseWayIv'", ImageView.class);
    // Every view here is written straight into an activity field from this class, so those fields
    // must not be private.
    target.mDialOpenFailTv = Utils.findRequiredViewAsType(source, R.id.dial_open_fail_tv, "field 'mDialOpenFailTv'", TextView.class);
    target.mDialOpenFailExplanationTv = Utils.findRequiredViewAsType(source, R.id.dial_open_fail_explanation_tv, "field 'mDialOpenFailExplanationTv'", TextView.class);
    target.mDialOpenFailExplanationGroup = Utils.findRequiredViewAsType(source, R.id.dial_open_fail_explanation_group, "field 'mDialOpenFailExplanationGroup'", LinearLayout.class);
    target.mDialOpenFailIv = Utils.findRequiredViewAsType(source, R.id.dial_open_fail_iv, "field 'mDialOpenFailIv'", ImageView.class);
    target.mChangeMobileTv = Utils.findRequiredViewAsType(source, R.id.change_mobile_tv, "field 'mChangeMobileTv'", TextView.class);
    target.mChangeMobileExplanationTv = Utils.findRequiredViewAsType(source, R.id.change_mobile_explanation_tv, "field 'mChangeMobileExplanationTv'", TextView.class);
    target.mChangeMobileExplanationGroup = Utils.findRequiredViewAsType(source, R.id.change_mobile_explanation_group, "field 'mChangeMobileExplanationGroup'", LinearLayout.class);
    target.mChangeMobileIv = Utils.findRequiredViewAsType(source, R.id.change_mobile_iv, "field 'mChangeMobileIv'", ImageView.class);
    // The accessibility entry binds only its explanation group and image; no text views are stored
    // for it.
    target.mAccessibilitySwitchCloseExplanationGroup = Utils.findRequiredViewAsType(source, R.id.accessibility_switch_close_explanation_group, "field 'mAccessibilitySwitchCloseExplanationGroup'", LinearLayout.class);
    target.mAccessibilitySwitchCloseIv = Utils.findRequiredViewAsType(source, R.id.accessibility_switch_close_iv, "field 'mAccessibilitySwitchCloseIv'", ImageView.class);
    target.mUninstallAppFindEncryptFileTv = Utils.findRequiredViewAsType(source, R.id.uninstall_app_find_encrypt_file_tv, "field 'mUninstallAppFindEncryptFileTv'", TextView.class);
    target.mUninstallAppFindEncryptFileExplanationTv = Utils.findRequiredViewAsType(source, R.id.uninstall_app_find_encrypt_file_explanation_tv, "field 'mUninstallAppFindEncryptFileExplanationTv'", TextView.class);
    target.mUninstallAppFindEncryptFileExplanationGroup = Utils.findRequiredViewAsType(source, R.id.uninstall_app_find_encrypt_file_explanation_group, "field 'mUninstallAppFindEncryptFileExplanationGroup'", LinearLayout.class);
    target.mUninstallAppFindEncryptFileIv = Utils.findRequiredViewAsType(source, R.id.uninstall_app_find_encrypt_file_iv, "field 'mUninstallAppFindEncryptFileIv'", ImageView.class);
    target.mEncryptFileStoragePathTv = Utils.findRequiredViewAsType(source, R.id.encrypt_file_storage_path_tv, "field 'mEncryptFileStoragePathTv'", TextView.class);
    target.mEncryptFileStoragePathExplanationTv = Utils.findRequiredViewAsType(source, R.id.encrypt_file_storage_path_explanation_tv, "field 'mEncryptFileStoragePathExplanationTv'", TextView.class);
    target.mEncryptFileStoragePathExplanationGroup = Utils.findRequiredViewAsType(source, R.id.encrypt_file_storage_path_explanation_group, "field 'mEncryptFileStoragePathExplanationGroup'", LinearLayout.class);
    target.mEncryptFileStoragePathIv = Utils.findRequiredViewAsType(source, R.id.encrypt_file_storage_path_iv, "field 'mEncryptFileStoragePathIv'", ImageView.class);
    // Each header group is kept so unbind can detach its listener. The debouncing listeners drop
    // a second tap that arrives before the first one has been handled.
    view = Utils.findRequiredView(source, R.id.account_info_can_not_update_group, "field 'mAccountInfoCanNotUpdateGroup' and method 'onViewClicked'");
    // castView checks that the header is a RelativeLayout before storing it in the activity. The
    // same view is also kept privately for unbind.
    target.mAccountInfoCanNotUpdateGroup = Utils.castView(view, R.id.account_info_can_not_update_group, "field 'mAccountInfoCanNotUpdateGroup'", RelativeLayout.class);
    accountInfoCanNotUpdateGroupView = view;
    // Each named listener gets this binding and the target, one instance per header.
    view.setOnClickListener(new FAQClickListener(this, target));
    // Found with a method-only description, so no activity field receives this header.
    view = Utils.findRequiredView(source, R.id.accessibility_switch_close_group, "method 'onViewClicked'");
    accessibilitySwitchCloseGroupView = view;
    view.setOnClickListener(new FAQListener1(this, target));
    // For headers stored on the activity, the description names both the field and onViewClicked,
    // so an error message points at the right use.
    view = Utils.findRequiredView(source, R.id.file_prevent_lose_way_group, "field 'mFilePreventLoseWayGroup' and method 'onViewClicked'");
    target.mFilePreventLoseWayGroup = Utils.castView(view, R.id.file_prevent_lose_way_group, "field 'mFilePreventLoseWayGroup'", RelativeLayout.class);
    filePreventLoseWayGroupView = view;
    view.setOnClickListener(new FAQListener2(this, target));
    view = Utils.findRequiredView(source, R.id.intruder_shoot_not_capture_group, "field 'mIntruderShootNotCaptureGroup' and method 'onViewClicked'");
    target.mIntruderShootNotCaptureGroup = Utils.castView(view, R.id.intruder_shoot_not_capture_group, "field 'mIntruderShootNotCaptureGroup'", RelativeLayout.class);
    intruderShootNotCaptureGroupView = view;
    view.setOnClickListener(new FAQListener3(this, target));
    view = Utils.findRequiredView(source, R.id.uninstall_app_find_encrypt_file_group, "field 'mUninstallAppFindEncryptFileGroup' and method 'onViewClicked'");
    target.mUninstallAppFindEncryptFileGroup = Utils.castView(view, R.id.uninstall_app_find_encrypt_file_group, "field 'mUninstallAppFindEncryptFileGroup'", RelativeLayout.class);
    uninstallAppFindEncryptFileGroupView = view;
    view.setOnClickListener(new FAQListener4(this, target));
    view = Utils.findRequiredView(source, R.id.app_unable_uninstall_group, "field 'mAppUnableUninstallGroup' and method 'onViewClicked'");
    target.mAppUnableUninstallGroup = Utils.castView(view, R.id.app_unable_uninstall_group, "field 'mAppUnableUninstallGroup'", RelativeLayout.class);
    appUnableUninstallGroupView = view;
    // The named listener classes differ from header to header, but every one is built the same
    // way, with the binding and the target.
    view.setOnClickListener(new FaqClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.app_lock_fail_group, "field 'mFaqAppLockFailGroup' and method 'onViewClicked'");
    // This entry's views keep the app_lock_fail ids, while its header field is named
    // mFaqAppLockFailGroup.
    target.mFaqAppLockFailGroup = Utils.castView(view, R.id.app_lock_fail_group, "field 'mFaqAppLockFailGroup'", RelativeLayout.class);
    appLockFailGroupView = view;
    view.setOnClickListener(new FaqClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.encrypt_file_storage_path_group, "field 'mEncryptFileStoragePathGroup' and method 'onViewClicked'");
    target.mEncryptFileStoragePathGroup = Utils.castView(view, R.id.encrypt_file_storage_path_group, "field 'mEncryptFileStoragePathGroup'", RelativeLayout.class);
    encryptFileStoragePathGroupView = view;
    view.setOnClickListener(new FaqSelectListener(this, target));
    view = Utils.findRequiredView(source, R.id.encrypt_decrypt_time_slow_group, "field 'mEncryptDecryptTimeSlowGroup' and method 'onViewClicked'");
    target.mEncryptDecryptTimeSlowGroup = Utils.castView(view, R.id.encrypt_decrypt_time_slow_group, "field 'mEncryptDecryptTimeSlowGroup'", RelativeLayout.class);
    encryptDecryptTimeSlowGroupView = view;
    // Headers are wired in a different order from the entry fields above. Each header is
    // independent, so that order has no effect.
    view.setOnClickListener(new FaqTapListener(this, target));
    view = Utils.findRequiredView(source, R.id.change_mobile_group, "field 'mChangeMobileGroup' and method 'onViewClicked'");
    target.mChangeMobileGroup = Utils.castView(view, R.id.change_mobile_group, "field 'mChangeMobileGroup'", RelativeLayout.class);
    changeMobileGroupView = view;
    view.setOnClickListener(new FaqTouchListener(this, target));
    view = Utils.findRequiredView(source, R.id.dial_open_fail_group, "field 'mDialOpenFailGroup' and method 'onViewClicked'");
    target.mDialOpenFailGroup = Utils.castView(view, R.id.dial_open_fail_group, "field 'mDialOpenFailGroup'", RelativeLayout.class);
    dialOpenFailGroupView = view;
    // The inline listener captures the final target and passes the tapped view, so onViewClicked
    // can tell which header was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above still trips on a later call even if a step
    // below throws.
    this.target = null;

    // Only the activity's references are dropped; the activity must not read these fields after
    // unbind, because they are now null.
    target.mToolbar = null;
    // Fields are cleared entry by entry, each header group with its four views: 43 looked-up views
    // plus 10 cast headers make 53 lines.
    target.mAccountInfoCanNotUpdateGroup = null;
    target.mAccountInfoCanNotUpdateTv = null;
    target.mAccountInfoCanNotUpdateExplanationTv = null;
    target.mAccountInfoCanNotUpdateExplanationGroup = null;
    target.mAccountInfoCanNotUpdateIv = null;
    target.mEncryptDecryptTimeSlowGroup = null;
    target.mEncryptDecryptTimeSlowTv = null;
    target.mEncryptDecryptTimeSlowExplanationTv = null;
    target.mEncryptDecryptTimeSlowExplanationGroup = null;
    target.mEncryptDecryptTimeSlowIv = null;
    target.mIntruderShootNotCaptureGroup = null;
    target.mIntruderShootNotCaptureTv = null;
    target.mIntruderShootNotCaptureExplanationTv = null;
    target.mIntruderShootNotCaptureExplanationGroup = null;
    target.mIntruderShootNotCaptureIv = null;
    target.mFaqAppLockFailGroup = null;
    target.mAppLockFailTv = null;
    target.mAppLockFailExplanationTv = null;
    target.mAppLockFailExplanationGroup = null;
    target.mAppLockFailIv = null;
    target.mAppUnableUninstallGroup = null;
    target.mAppUnableUninstallTv = null;
    target.mAppUnableUninstallExplanationTv = null;
    target.mAppUnableUninstallExplanationGroup = null;
    target.mAppUnableUninstallIv = null;
    target.mFilePreventLoseWayGroup = null;
    target.mFilePreventLoseWayTv = null;
    target.mFilePreventLoseWayExplanationTv = null;
    target.mFilePreventLoseWayExplanationGroup = null;
    target.mFilePreventLoseWayIv = null;
    target.mDialOpenFailGroup = null;
    target.mDialOpenFailTv = null;
    target.mDialOpenFailExplanationTv = null;
    target.mDialOpenFailExplanationGroup = null;
    target.mDialOpenFailIv = null;
    target.mChangeMobileGroup = null;
    target.mChangeMobileTv = null;
    target.mChangeMobileExplanationTv = null;
    target.mChangeMobileExplanationGroup = null;
    target.mChangeMobileIv = null;
    // Only two fields exist for the accessibility entry, as in the constructor.
    target.mAccessibilitySwitchCloseExplanationGroup = null;
    target.mAccessibilitySwitchCloseIv = null;
    target.mUninstallAppFindEncryptFileGroup = null;
    target.mUninstallAppFindEncryptFileTv = null;
    target.mUninstallAppFindEncryptFileExplanationTv = null;
    target.mUninstallAppFindEncryptFileExplanationGroup = null;
    target.mUninstallAppFindEncryptFileIv = null;
    target.mEncryptFileStoragePathGroup = null;
    target.mEncryptFileStoragePathTv = null;
    target.mEncryptFileStoragePathExplanationTv = null;
    target.mEncryptFileStoragePathExplanationGroup = null;
    target.mEncryptFileStoragePathIv = null;

    // Each named listener was given this binding and the target, so removing it cuts the header's
    // path back to both. Detaching follows the wiring order; any order would work.
    accountInfoCanNotUpdateGroupView.setOnClickListener(null);
    accountInfoCanNotUpdateGroupView = null;
    accessibilitySwitchCloseGroupView.setOnClickListener(null);
    accessibilitySwitchCloseGroupView = null;
    filePreventLoseWayGroupView.setOnClickListener(null);
    filePreventLoseWayGroupView = null;
    intruderShootNotCaptureGroupView.setOnClickListener(null);
    intruderShootNotCaptureGroupView = null;
    uninstallAppFindEncryptFileGroupView.setOnClickListener(null);
    uninstallAppFindEncryptFileGroupView = null;
    appUnableUninstallGroupView.setOnClickListener(null);
    appUnableUninstallGroupView = null;
    appLockFailGroupView.setOnClickListener(null);
    appLockFailGroupView = null;
    encryptFileStoragePathGroupView.setOnClickListener(null);
    encryptFileStoragePathGroupView = null;
    encryptDecryptTimeSlowGroupView.setOnClickListener(null);
    encryptDecryptTimeSlowGroupView = null;
    changeMobileGroupView.setOnClickListener(null);
    changeMobileGroupView = null;
    // The inline listener captured target as well, so it is detached in the same way as the named
    // ones.
    dialOpenFailGroupView.setOnClickListener(null);
    dialOpenFailGroupView = null;
  }
}
