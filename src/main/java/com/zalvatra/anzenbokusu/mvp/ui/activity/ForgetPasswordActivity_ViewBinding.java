/*
 * Binds ForgetPasswordActivity's views using ButterKnife's helpers. The constructor finds three
 * required views by id, casts them, assigns them to the activity's fields and gives the button a
 * debouncing click listener that calls onViewClicked. unbind clears those fields and the listener.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View resetPasswordBtnView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when the id is absent from the layout instead of leaving a
    // field null.
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'mResetPasswordBtn' and method 'onViewClicked'");
    target.mResetPasswordBtn = Utils.castView(view, R.id.reset_password_btn, "field 'mResetPasswordBtn'", Button.class);
    // The button view is kept so that unbind can detach its click listener.
    resetPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mResetPasswordPb = Utils.findRequiredViewAsType(source, R.id.reset_password_pb, "field 'mResetPasswordPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEt = null;
    target.mResetPasswordBtn = null;
    target.mResetPasswordPb = null;

    resetPasswordBtnView.setOnClickListener(null);
    resetPasswordBtnView = null;
  }
}
