/*
 * Wires the About screen's layout to AboutActivity: the constructor finds each view under source
 * by id, stores eight of them in the activity's fields and sends clicks on five views to
 * target.onViewClicked, while unbind undoes all of it. Each listener is a Butter Knife
 * DebouncingOnClickListener, which drops extra clicks that arrive before the first one has been
 * handled. The binding is built once against an inflated layout and unbound once; a second unbind
 * throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvatra.anzenbokusucal.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AboutActivity target;

  /**
   * These five views are kept only so unbind can detach the click listeners that capture target.
   */
  private View viewVersionUpdate;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  private View viewSuggestionFeedback;

  private View viewCredit;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    // The version-update view is both a field and a click target, so it is found once as a plain
    // View and then cast; the quoted description goes into the exception Butter Knife throws if
    // the id is absent or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.version_update_tv, "field 'mVersionUpdateTv' and method 'onViewClicked'");
    target.mVersionUpdateTv = Utils.castView(view, R.id.version_update_tv, "field 'mVersionUpdateTv'", TextView.class);
    viewVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
    target.mAndroidLinksTv = Utils.findRequiredViewAsType(source, R.id.android_links_tv, "field 'mAndroidLinksTv'", TextView.class);
    // Divider views are bound as plain View, so no type check applies to them.
    target.mAndroidLinksDv = Utils.findRequiredView(source, R.id.android_links_dv, "field 'mAndroidLinksDv'");
    target.mMyAppsDvTv = Utils.findRequiredView(source, R.id.my_apps_dv_tv, "field 'mMyAppsDvTv'");
    target.mMyAppsTv = Utils.findRequiredViewAsType(source, R.id.my_apps_tv, "field 'mMyAppsTv'", TextView.class);
    // Views that only forward clicks, like this one and the next three, never reach a target
    // field; they are reachable only through their matching member here.
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_feedback_tv, "method 'onViewClicked'");
    viewSuggestionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_tv, "method 'onViewClicked'");
    viewCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a second call hits the throw above instead of touching
    // the already-nulled view members.
    this.target = null;

    target.mVersionTv = null;
    target.mCollapsingToolbar = null;
    target.mVersionUpdateTv = null;
    target.mLogoIv = null;
    target.mAndroidLinksTv = null;
    target.mAndroidLinksDv = null;
    target.mMyAppsDvTv = null;
    target.mMyAppsTv = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable through them.
    viewVersionUpdate.setOnClickListener(null);
    viewVersionUpdate = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewSuggestionFeedback.setOnClickListener(null);
    viewSuggestionFeedback = null;
    viewCredit.setOnClickListener(null);
    viewCredit = null;
  }
}
