/*
 * Connects the account screen's layout to AccountInfoActivity: the constructor finds each view
 * under source by id, fills fourteen activity fields, and makes nine views forward clicks to
 * target.onViewClicked through debouncing listeners. Six of the click views are also fields, while
 * the password, log-off and destroy-account views only forward clicks. The nine private View
 * members exist so that unbind can remove those listeners after it has nulled the fields. unbind
 * is one-shot: it nulls target first and throws IllegalStateException on any later call.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvatra.anzenbokusucal.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Held only for unbind; each refers to a view whose listener captures target.
   */
  private View viewAccountName;

  private View viewUnbindGroup;

  private View viewAccountAvatar;

  private View viewAlterLoginPassword;

  private View viewLogoff;

  private View viewUpdateAccountGroup;

  private View viewActiveCodeGroup;

  private View viewJoinQqGroup;

  private View viewDestroyAccountGroup;

  /**
   * Every lookup is required: an absent id or a view of another class makes Butter Knife throw,
   * with the quoted field and method names in the message.
   */
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View so the same instance serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.account_name_tv, "field 'mAccountNameTv' and method 'onViewClicked'");
    target.mAccountNameTv = Utils.castView(view, R.id.account_name_tv, "field 'mAccountNameTv'", TextView.class);
    viewAccountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes along the clicked view, so the single onViewClicked receives all
        // nine click sources.
        target.onViewClicked(v);
      }
    });
    target.mAccountEmailTv = Utils.findRequiredViewAsType(source, R.id.account_email_tv, "field 'mAccountEmailTv'", TextView.class);
    target.mVipMarkIv = Utils.findRequiredViewAsType(source, R.id.vip_mark_iv, "field 'mVipMarkIv'", ImageView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mVipEndTimeTv = Utils.findRequiredViewAsType(source, R.id.vip_end_time_tv, "field 'mVipEndTimeTv'", TextView.class);
    target.mAccountStatusTv = Utils.findRequiredViewAsType(source, R.id.account_status_tv, "field 'mAccountStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_group, "field 'mUnbindGroup' and method 'onViewClicked'");
    // The unbind and update-account groups must be RelativeLayout, while the active-code and join
    // groups must be LinearLayout; changing a container's type in the layout without changing its
    // cast here makes binding throw.
    target.mUnbindGroup = Utils.castView(view, R.id.unbind_group, "field 'mUnbindGroup'", RelativeLayout.class);
    viewUnbindGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_avatar_iv, "field 'mAccountAvatarIv' and method 'onViewClicked'");
    target.mAccountAvatarIv = Utils.castView(view, R.id.account_avatar_iv, "field 'mAccountAvatarIv'", ImageView.class);
    viewAccountAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_code_group, "field 'mActiveCodeGroup' and method 'onViewClicked'");
    target.mActiveCodeGroup = Utils.castView(view, R.id.active_code_group, "field 'mActiveCodeGroup'", LinearLayout.class);
    viewActiveCodeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Separator lines are bound untyped, so any View class satisfies them.
    target.mUnbindGroupLine = Utils.findRequiredView(source, R.id.unbind_group_line, "field 'mUnbindGroupLine'");
    view = Utils.findRequiredView(source, R.id.join_qq_group, "field 'mJoinQqGroup' and method 'onViewClicked'");
    target.mJoinQqGroup = Utils.castView(view, R.id.join_qq_group, "field 'mJoinQqGroup'", LinearLayout.class);
    viewJoinQqGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_account_group, "field 'mUpdateAccountGroup' and method 'onViewClicked'");
    target.mUpdateAccountGroup = Utils.castView(view, R.id.update_account_group, "field 'mUpdateAccountGroup'", RelativeLayout.class);
    viewUpdateAccountGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUpdateAccountLine = Utils.findRequiredView(source, R.id.update_account_line, "field 'mUpdateAccountLine'");
    target.mUnbindDetailTv = Utils.findRequiredViewAsType(source, R.id.unbind_detail_tv, "field 'mUnbindDetailTv'", TextView.class);
    // From here on the views are click-only and are stored in no activity field.
    view = Utils.findRequiredView(source, R.id.alter_login_password_tv, "method 'onViewClicked'");
    viewAlterLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoff_btn, "method 'onViewClicked'");
    viewLogoff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.destroy_account_group, "method 'onViewClicked'");
    viewDestroyAccountGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view
    // members that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the activity holds no view reference after
    // unbind.
    target.mAccountNameTv = null;
    target.mAccountEmailTv = null;
    target.mVipMarkIv = null;
    target.mCollapsingToolbar = null;
    target.mVipEndTimeTv = null;
    target.mAccountStatusTv = null;
    target.mUnbindGroup = null;
    target.mAccountAvatarIv = null;
    target.mActiveCodeGroup = null;
    target.mUnbindGroupLine = null;
    target.mJoinQqGroup = null;
    target.mUpdateAccountGroup = null;
    target.mUpdateAccountLine = null;
    target.mUnbindDetailTv = null;

    // Each of the nine click views loses its listener, dropping the anonymous class that captures
    // target.
    viewAccountName.setOnClickListener(null);
    viewAccountName = null;
    viewUnbindGroup.setOnClickListener(null);
    viewUnbindGroup = null;
    viewAccountAvatar.setOnClickListener(null);
    viewAccountAvatar = null;
    viewActiveCodeGroup.setOnClickListener(null);
    viewActiveCodeGroup = null;
    viewJoinQqGroup.setOnClickListener(null);
    viewJoinQqGroup = null;
    viewUpdateAccountGroup.setOnClickListener(null);
    viewUpdateAccountGroup = null;
    viewAlterLoginPassword.setOnClickListener(null);
    viewAlterLoginPassword = null;
    viewLogoff.setOnClickListener(null);
    viewLogoff = null;
    viewDestroyAccountGroup.setOnClickListener(null);
    viewDestroyAccountGroup = null;
  }
}
