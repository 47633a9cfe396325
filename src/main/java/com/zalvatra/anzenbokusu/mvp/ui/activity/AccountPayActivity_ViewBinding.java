/*
 * Connects AccountPayActivity's fields to views in its layout, wires their click handling, and
 * undoes both in unbind. The constructor looks up each view by id in source; findRequiredView and
 * findRequiredViewAsType throw if the id is missing or the view has another type, and name the
 * field in the message. Every clickable view gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked, so the activity tells the views apart by the View passed in. The clickable
 * views are also kept in this object's own fields so unbind can remove their listeners. unbind may
 * run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.anzenbokusucal.R;

/**
 * Binds the views of AccountPayActivity; every clickable view routes to onViewClicked.
 */
public class AccountPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the bindings as released.
   */
  private AccountPayActivity target;
  /**
   * References to the clickable views, held only so unbind can remove their listeners. Six of them
   * (already pay, the lifelong-plus card and the four other-pay text views) have no field on the
   * activity at all.
   */
  private View viewAlreadyPayTv;
  private View viewPayBtn;
  private View viewPayPlan90Cv;
  private View viewPayPlan360Cv;
  private View viewPayPlanLifelongCv;
  private View viewPayPlanLifelongPlusCv;
  private View viewOtherPayAlipayTv;
  private View viewOtherPayWechatTv;
  private View viewOtherPayEmailTv;
  private View viewOtherPayQqTv;

  public AccountPayActivity_ViewBinding(final AccountPayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the activity field where there
    // is one, saved for unbind, and then given its listener.
    View view;
    // Plain lookups: these views are only assigned to activity fields and get no listener.
    target.mPayPlan90Tv = Utils.findRequiredViewAsType(source, R.id.pay_plan90_tv, "field 'mPayPlan90Tv'", TextView.class);
    target.mPayPlan360Tv = Utils.findRequiredViewAsType(source, R.id.pay_plan360_tv, "field 'mPayPlan360Tv'", TextView.class);
    target.mPayPlanLifelongTv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_tv, "field 'mPayPlanLifelongTv'", TextView.class);
    target.mPayPlanLifelongPlusTv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_plus_tv, "field 'mPayPlanLifelongPlusTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mPayPlan90Iv = Utils.findRequiredViewAsType(source, R.id.pay_plan90_iv, "field 'mPayPlan90Iv'", ImageView.class);
    target.mPayPlan360Iv = Utils.findRequiredViewAsType(source, R.id.pay_plan360_iv, "field 'mPayPlan360Iv'", ImageView.class);
    target.mPayPlanLifelongIv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_iv, "field 'mPayPlanLifelongIv'", ImageView.class);
    target.mPayPlanLifelongDeleteTv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_delete_tv, "field 'mPayPlanLifelongDeleteTv'", TextView.class);
    target.mPayPlanLifelongPlusIv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_plus_iv, "field 'mPayPlanLifelongPlusIv'", ImageView.class);
    target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mPayMoneyTv'", TextView.class);
    target.mPayMoneyLlyt = Utils.findRequiredViewAsType(source, R.id.pay_money_llyt, "field 'mPayMoneyLlyt'", RelativeLayout.class);
    // The description names both the field and the handler, so a missing id gives an error that
    // says what it was needed for.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onViewClicked'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    viewPayBtn = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on only after the main thread has run a posted task. A quick second tap, on this view or on
    // any other bound view, is therefore dropped, and a double tap on pay reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plan cards are CardViews bound both as fields and as click sources; which plan was
    // tapped is known only from the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.pay_plan90_cv, "field 'mPayPlan90Cv' and method 'onViewClicked'");
    target.mPayPlan90Cv = Utils.castView(view, R.id.pay_plan90_cv, "field 'mPayPlan90Cv'", CardView.class);
    viewPayPlan90Cv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_plan360_cv, "field 'mPayPlan360Cv' and method 'onViewClicked'");
    target.mPayPlan360Cv = Utils.castView(view, R.id.pay_plan360_cv, "field 'mPayPlan360Cv'", CardView.class);
    viewPayPlan360Cv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_plan_lifelong_cv, "field 'mPayPlanLifelongCv' and method 'onViewClicked'");
    target.mPayPlanLifelongCv = Utils.castView(view, R.id.pay_plan_lifelong_cv, "field 'mPayPlanLifelongCv'", CardView.class);
    viewPayPlanLifelongCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // More plain lookups with no listener, including the circular progress bar.
    target.mBargainSaleMsgTv = Utils.findRequiredViewAsType(source, R.id.bargain_sale_msg_tv, "field 'mBargainSaleMsgTv'", TextView.class);
    target.mOtherPayGroup = Utils.findRequiredViewAsType(source, R.id.other_pay_group, "field 'mOtherPayGroup'", LinearLayout.class);
    target.mOtherPayExplanation2Tv = Utils.findRequiredViewAsType(source, R.id.other_pay_explanation2_tv, "field 'mOtherPayExplanation2Tv'", TextView.class);
    target.mOtherPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.other_pay_price_tv, "field 'mOtherPayMoneyTv'", TextView.class);
    target.mButtonPb = Utils.findRequiredViewAsType(source, R.id.button_pb, "field 'mButtonPb'", CircleProgressBar.class);
    // From here on, the views are found only for their clicks: the description names just the
    // method, and nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.already_pay_tv, "method 'onViewClicked'");
    viewAlreadyPayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lifelong-plus card gets a listener but, unlike the other three plan cards, is not stored
    // on the activity; only its text and image views are.
    view = Utils.findRequiredView(source, R.id.pay_plan_lifelong_plus_cv, "method 'onViewClicked'");
    viewPayPlanLifelongPlusCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay_alipay_tv, "method 'onViewClicked'");
    viewOtherPayAlipayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay_wechat_tv, "method 'onViewClicked'");
    viewOtherPayWechatTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay_email_tv, "method 'onViewClicked'");
    viewOtherPayEmailTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay_qq_tv, "method 'onViewClicked'");
    viewOtherPayQqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every activity view field and removes every listener, so the views no longer call into
   * the activity.
   */
  @Override
  public void unbind() {
    AccountPayActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayPlan90Tv = null;
    target.mPayPlan360Tv = null;
    target.mPayPlanLifelongTv = null;
    target.mPayPlanLifelongPlusTv = null;
    target.mTipTv = null;
    target.mPayPlan90Iv = null;
    target.mPayPlan360Iv = null;
    target.mPayPlanLifelongIv = null;
    target.mPayPlanLifelongDeleteTv = null;
    target.mPayPlanLifelongPlusIv = null;
    target.mPayMoneyTv = null;
    target.mPayMoneyLlyt = null;
    target.mPayBtn = null;
    target.mPayPlan90Cv = null;
    target.mPayPlan360Cv = null;
    target.mPayPlanLifelongCv = null;
    target.mBargainSaleMsgTv = null;
    target.mOtherPayGroup = null;
    target.mOtherPayExplanation2Tv = null;
    target.mOtherPayMoneyTv = null;
    target.mButtonPb = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds the
    // activity through the final target captured in the constructor.
    viewAlreadyPayTv.setOnClickListener(null);
    viewAlreadyPayTv = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewPayPlan90Cv.setOnClickListener(null);
    viewPayPlan90Cv = null;
    viewPayPlan360Cv.setOnClickListener(null);
    viewPayPlan360Cv = null;
    viewPayPlanLifelongCv.setOnClickListener(null);
    viewPayPlanLifelongCv = null;
    viewPayPlanLifelongPlusCv.setOnClickListener(null);
    viewPayPlanLifelongPlusCv = null;
    viewOtherPayAlipayTv.setOnClickListener(null);
    viewOtherPayAlipayTv = null;
    viewOtherPayWechatTv.setOnClickListener(null);
    viewOtherPayWechatTv = null;
    viewOtherPayEmailTv.setOnClickListener(null);
    viewOtherPayEmailTv = null;
    viewOtherPayQqTv.setOnClickListener(null);
    viewOtherPayQqTv = null;
  }
}
