/*
 * Connects WelcomeActivityN's login and register screen to its layout. The constructor looks up
 * every required view in source and stores each one in its field on the target. Clicks on seven of
 * these views all go to the single target.onClick, which must tell them apart by the view it
 * receives. The clickable views are also kept in this binding's own fields, so unbind can remove
 * their listeners after it has cleared the target's fields.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class WelcomeActivityN_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its once-only guard.
   */
  private WelcomeActivityN target;
  /**
   * The seven view fields below exist only so unbind can clear the listeners that were set; views
   * without a listener need no copy here.
   */
  private View showPasswordIvView;
  private View loginTvView;
  private View privacyPolicyTvView;
  private View forgetPasswordTvView;
  private View loginOrRegisterBtnView;
  private View userAgreementTvView;
  private View cancelIvView;

  /**
   * The listeners capture the final target parameter, not this.target. Clearing the field in
   * unbind therefore does not reach them, which is why unbind also removes each listener.
   */
  public WelcomeActivityN_ViewBinding(final WelcomeActivityN target, View source) {
    this.target = target;

    View view;
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'mTitleGroup'", LinearLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", MaterialEditText.class);
    target.mLoginOrRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.login_or_register_desc_group, "field 'mLoginOrRegisterDescGroup'", FrameLayout.class);
    // Each clickable view is found once and then cast, so the same View object is stored on the
    // target and given the listener. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a re-enable task it posts to
    // the main thread has run. That flag is shared by all its instances, so a quick double tap
    // across any of these seven views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same onClick, so the activity must branch on p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onClick'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    forgetPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.register_desc_group, "field 'mRegisterDescGroup'", LinearLayout.class);
    target.mEmailAccountExplanationTv = Utils.findRequiredViewAsType(source, R.id.email_account_explanation_tv, "field 'mEmailAccountExplanationTv'", TextView.class);
    target.mEmailUseExplanationTv = Utils.findRequiredViewAsType(source, R.id.email_use_explanation_tv, "field 'mEmailUseExplanationTv'", TextView.class);
    target.mWelcomeDescGroup = Utils.findRequiredViewAsType(source, R.id.welcome_desc_group, "field 'mWelcomeDescGroup'", LinearLayout.class);
    // This is the main action button; the progress bar bound just after it is a plain field with
    // no listener.
    view = Utils.findRequiredView(source, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn' and method 'onClick'");
    target.mLoginOrRegisterBtn = Utils.castView(view, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn'", Button.class);
    loginOrRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginOrRegisterPb = Utils.findRequiredViewAsType(source, R.id.login_or_register_pb, "field 'mLoginOrRegisterPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'mUserAgreementTv' and method 'onClick'");
    target.mUserAgreementTv = Utils.castView(view, R.id.user_agreement_tv, "field 'mUserAgreementTv'", TextView.class);
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mPrivacyPolicy2Tv gets no listener, unlike mPrivacyPolicyTv below; only the latter's clicks
    // reach onClick.
    target.mPrivacyPolicy2Tv = Utils.findRequiredViewAsType(source, R.id.privacy_policy2_tv, "field 'mPrivacyPolicy2Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv' and method 'onClick'");
    target.mPrivacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv'", TextView.class);
    privacyPolicyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'mShowPasswordIv' and method 'onClick'");
    target.mShowPasswordIv = Utils.castView(view, R.id.show_password_iv, "field 'mShowPasswordIv'", ImageView.class);
    showPasswordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLogoInnerIv = Utils.findRequiredViewAsType(source, R.id.logo_inner_iv, "field 'mLogoInnerIv'", ImageView.class);
    target.mLogoOuterIv = Utils.findRequiredViewAsType(source, R.id.logo_outer_iv, "field 'mLogoOuterIv'", ImageView.class);
    target.mTitleSloganGroup = Utils.findRequiredViewAsType(source, R.id.title_slogan_group, "field 'mTitleSloganGroup'", LinearLayout.class);
    target.mEmailPasswordGroup = Utils.findRequiredViewAsType(source, R.id.email_password_group, "field 'mEmailPasswordGroup'", LinearLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'mSloganTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_iv, "field 'mCancelIv' and method 'onClick'");
    target.mCancelIv = Utils.castView(view, R.id.cancel_iv, "field 'mCancelIv'", ImageView.class);
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every id must exist in source, or a lookup throws partway through and leaves the target with
    // only the fields bound before it.
    target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.logo_group, "field 'mLogoGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivityN target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the layout's views, so any code that
    // reads them after unbind gets null.
    target.mTitleGroup = null;
    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mLoginOrRegisterDescGroup = null;
    target.mLoginTv = null;
    target.mForgetPasswordTv = null;
    target.mRegisterDescGroup = null;
    target.mEmailAccountExplanationTv = null;
    target.mEmailUseExplanationTv = null;
    target.mWelcomeDescGroup = null;
    target.mLoginOrRegisterBtn = null;
    target.mLoginOrRegisterPb = null;
    target.mUserAgreementTv = null;
    target.mPrivacyPolicy2Tv = null;
    target.mPrivacyPolicyTv = null;
    target.mShowPasswordIv = null;
    target.mLogoInnerIv = null;
    target.mLogoOuterIv = null;
    target.mTitleSloganGroup = null;
    target.mEmailPasswordGroup = null;
    target.mSloganTv = null;
    target.mCancelIv = null;
    target.mLogoGroup = null;

    // The listeners hold the target directly, so they must be removed here; otherwise a view still
    // on screen would keep calling onClick.
    showPasswordIvView.setOnClickListener(null);
    showPasswordIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    privacyPolicyTvView.setOnClickListener(null);
    privacyPolicyTvView = null;
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    loginOrRegisterBtnView.setOnClickListener(null);
    loginOrRegisterBtnView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
  }
}
