/*
 * Connects a SettingsActivity to the views in its layout. The constructor looks up each view by
 * resource id under the source view and stores nine of them in fields of the activity. It gives
 * twenty-one views a click listener that calls target.onViewClicked, and keeps its own reference
 * to each of those views. unbind reverses all of this exactly once: it nulls the activity's
 * fields, removes every listener and drops the binder's references. Calling unbind a second time
 * throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and a null value is how unbind knows the
   * bindings were already cleared.
   */
  private SettingsActivity target;

  /**
   * Held only so unbind can remove this view's listener. The same holds for every View field
   * below, since the activity has no field for most of these views.
   */
  private View accountInfoView;

  private View manageSubscriptionsView;

  private View changeDevice2View;

  private View commonSettingView;

  private View safeSettingView;

  private View advancedSettingView;

  private View friendShareView;

  private View filePreventLoseView;

  private View faqView;

  private View restoreAndExportView;

  private View clearCashGroupView;

  private View changeLanguageView;

  private View clearMemoryGroupView;

  private View uninstallView;

  private View fakeIconSettingView;

  private View backupView;

  private View secretCameraSettingView;

  private View changeDeviceView;

  private View findLostFileView;

  private View helpView;

  private View aboutView;

  /**
   * source is the root searched for every id. Each findRequired or castView call fails with an
   * error if the id is missing or the view has the wrong type; the quoted text names the field or
   * method for that error. A layout missing any of these ids therefore cannot be bound at all.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup. Each result is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    // The field name and the id differ here: mUsedCashTv is filled from current_setting_status_tv.
    target.mUsedCashTv = Utils.findRequiredViewAsType(source, R.id.current_setting_status_tv, "field 'mUsedCashTv'", TextView.class);
    target.mUsedMemoryTv = Utils.findRequiredViewAsType(source, R.id.used_memory_tv, "field 'mUsedMemoryTv'", TextView.class);
    // This view is both an activity field and a click source. It is found once as a plain View,
    // then cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.account_info_tv, "field 'mAccountInfoTv' and method 'onViewClicked'");
    target.mAccountInfoTv = Utils.castView(view, R.id.account_info_tv, "field 'mAccountInfoTv'", TextView.class);
    accountInfoView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset posted to the
    // main thread has run. Two taps in quick succession therefore produce one call to doClick, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method. The activity must tell the
        // rows apart by the View it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler go straight into activity fields, with no listener and no
    // binder-side reference to clean up.
    target.mAccountInfoDv = Utils.findRequiredView(source, R.id.account_info_dv, "field 'mAccountInfoDv'");
    target.mNativeAdSettingDivider = Utils.findRequiredView(source, R.id.native_ad_setting_divider, "field 'mNativeAdSettingDivider'");
    // Typed lookup: the element with this id must be a FrameLayout, or binding fails.
    target.mAdUnit = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'mAdUnit'", FrameLayout.class);
    target.mManageSubscriptionsDivider = Utils.findRequiredView(source, R.id.manage_subscriptions_divider, "field 'mManageSubscriptionsDivider'");
    view = Utils.findRequiredView(source, R.id.manage_subscriptions_tv, "field 'mManageSubscriptionsTv' and method 'onViewClicked'");
    target.mManageSubscriptionsTv = Utils.castView(view, R.id.manage_subscriptions_tv, "field 'mManageSubscriptionsTv'", TextView.class);
    manageSubscriptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // change_device_tv2 and change_device_tv (bound further down) are separate views. Both forward
    // to onViewClicked, so the handler sees two distinct ids.
    view = Utils.findRequiredView(source, R.id.change_device_tv2, "field 'mChangeDeviceTv2' and method 'onViewClicked'");
    target.mChangeDeviceTv2 = Utils.castView(view, R.id.change_device_tv2, "field 'mChangeDeviceTv2'", TextView.class);
    changeDevice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks. The activity gets no field for them, so it
    // can reach them only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.common_setting_tv, "method 'onViewClicked'");
    commonSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_tv, "method 'onViewClicked'");
    safeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_setting_tv, "method 'onViewClicked'");
    advancedSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_share_tv, "method 'onViewClicked'");
    friendShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_prevent_lose_tv, "method 'onViewClicked'");
    filePreventLoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_tv, "method 'onViewClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_and_export_tv, "method 'onViewClicked'");
    restoreAndExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binds a group view rather than a single TextView, so a click anywhere inside the group
    // reaches the handler unless a child consumes the click first.
    view = Utils.findRequiredView(source, R.id.clear_cash_group, "method 'onViewClicked'");
    clearCashGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language_tv, "method 'onViewClicked'");
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_memory_group, "method 'onViewClicked'");
    clearMemoryGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall_tv, "method 'onViewClicked'");
    uninstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fake_icon_setting_tv, "method 'onViewClicked'");
    fakeIconSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backup_tv, "method 'onViewClicked'");
    backupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_camera_setting_tv, "method 'onViewClicked'");
    secretCameraSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_device_tv, "method 'onViewClicked'");
    changeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_lost_file_tv, "method 'onViewClicked'");
    findLostFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tv, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local first, so the activity's fields can still be cleared after the
    // binder's own reference is nulled on the next lines.
    SettingsActivity target = this.target;
    // Guards against a second call. The first call leaves this.target null, so a repeat call fails
    // here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the nine fields the constructor assigned on the activity. The click-only views
    // never had activity fields.
    target.mUsedCashTv = null;
    target.mUsedMemoryTv = null;
    target.mAccountInfoTv = null;
    target.mAccountInfoDv = null;
    target.mNativeAdSettingDivider = null;
    target.mAdUnit = null;
    target.mManageSubscriptionsDivider = null;
    target.mManageSubscriptionsTv = null;
    target.mChangeDeviceTv2 = null;

    // Each anonymous listener captures target. Removing the listener stops the view from keeping
    // the activity reachable if the view outlives it. Nulling the binder field also releases the
    // binder's own reference to the view.
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    manageSubscriptionsView.setOnClickListener(null);
    manageSubscriptionsView = null;
    changeDevice2View.setOnClickListener(null);
    changeDevice2View = null;
    commonSettingView.setOnClickListener(null);
    commonSettingView = null;
    safeSettingView.setOnClickListener(null);
    safeSettingView = null;
    advancedSettingView.setOnClickListener(null);
    advancedSettingView = null;
    friendShareView.setOnClickListener(null);
    friendShareView = null;
    filePreventLoseView.setOnClickListener(null);
    filePreventLoseView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    restoreAndExportView.setOnClickListener(null);
    restoreAndExportView = null;
    clearCashGroupView.setOnClickListener(null);
    clearCashGroupView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    clearMemoryGroupView.setOnClickListener(null);
    clearMemoryGroupView = null;
    uninstallView.setOnClickListener(null);
    uninstallView = null;
    fakeIconSettingView.setOnClickListener(null);
    fakeIconSettingView = null;
    backupView.setOnClickListener(null);
    backupView = null;
    secretCameraSettingView.setOnClickListener(null);
    secretCameraSettingView = null;
    changeDeviceView.setOnClickListener(null);
    changeDeviceView = null;
    findLostFileView.setOnClickListener(null);
    findLostFileView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    // Every View field assigned in the constructor is now cleared. A view added to the constructor
    // needs its own listener removal here as well.
    aboutView = null;
  }
}
