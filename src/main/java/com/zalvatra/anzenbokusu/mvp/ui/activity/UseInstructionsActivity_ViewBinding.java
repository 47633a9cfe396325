/*
 * Connects the onboarding activity to its layout. The constructor finds each required view by id,
 * casts it to the declared type and writes it into the activity's fields. It wires the three
 * clickable views to the activity's single onClick and keeps references to them so unbind can
 * strip their listeners. unbind clears the target reference first, so a second call throws, and
 * then nulls every field the constructor filled.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class UseInstructionsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; unbind checks this to reject a repeated call.
   */
  private UseInstructionsActivity target;

  /**
   * Only the views that get click listeners are remembered, because the rest need no cleanup
   * beyond nulling the activity's fields.
   */
  private View userAgreementView;
  private View privacyPolicyView;
  private View loginButtonView;

  public UseInstructionsActivity_ViewBinding(final UseInstructionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id, and
    // castView does the same on a type mismatch, so a renamed or retyped view fails at bind time
    // rather than as a later null dereference.
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'mUserAgreementTv' and method 'onClick'");
    target.mUserAgreementTv = Utils.castView(view, R.id.user_agreement_tv, "field 'mUserAgreementTv'", TextView.class);
    userAgreementView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has processed
    // the one being handled, then forwards the tapped view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv' and method 'onClick'");
    target.mPrivacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are found and cast in one call and are not kept in this
    // binding.
    target.mPrivacyPolicy2Tv = Utils.findRequiredViewAsType(source, R.id.privacy_policy2_tv, "field 'mPrivacyPolicy2Tv'", TextView.class);
    target.mRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.register_desc_group, "field 'mRegisterDescGroup'", LinearLayout.class);
    target.mLoginOrRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.login_or_register_desc_group, "field 'mLoginOrRegisterDescGroup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn' and method 'onClick'");
    target.mLoginOrRegisterBtn = Utils.castView(view, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginOrRegisterGroup = Utils.findRequiredViewAsType(source, R.id.login_or_register_group, "field 'mLoginOrRegisterGroup'", FrameLayout.class);
    target.mLogoOuterIv = Utils.findRequiredViewAsType(source, R.id.logo_outer_iv, "field 'mLogoOuterIv'", ImageView.class);
    target.mLogoInnerIv = Utils.findRequiredViewAsType(source, R.id.logo_inner_iv, "field 'mLogoInnerIv'", ImageView.class);
    target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.logo_group, "field 'mLogoGroup'", LinearLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'mSloganTv'", TextView.class);
    target.mSetPasswordExplanationTv = Utils.findRequiredViewAsType(source, R.id.set_password_explanation_tv, "field 'mSetPasswordExplanationTv'", TextView.class);
    target.mSetPasswordExplanation2Tv = Utils.findRequiredViewAsType(source, R.id.set_password_explanation2_tv, "field 'mSetPasswordExplanation2Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UseInstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreementTv = null;
    target.mPrivacyPolicyTv = null;
    target.mPrivacyPolicy2Tv = null;
    target.mRegisterDescGroup = null;
    target.mLoginOrRegisterDescGroup = null;
    target.mLoginOrRegisterBtn = null;
    target.mLoginOrRegisterGroup = null;
    target.mLogoOuterIv = null;
    target.mLogoInnerIv = null;
    target.mLogoGroup = null;
    target.mSloganTv = null;
    target.mSetPasswordExplanationTv = null;
    target.mSetPasswordExplanation2Tv = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding a
    // reference to the activity after unbind.
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
