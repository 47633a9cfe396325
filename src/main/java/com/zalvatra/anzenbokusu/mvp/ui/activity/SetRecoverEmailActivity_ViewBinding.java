/*
 * Binds the email field of SetRecoverEmailActivity and sends clicks on the save button and the
 * account link to its onViewClicked. The two clickable views are kept in fields so unbind can
 * remove their listeners as well as clearing the activity's field. Each listener is a
 * DebouncingOnClickListener, which drops a further click that arrives before the previous one has
 * been handled.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetRecoverEmailActivity_ViewBinding implements Unbinder {
  private SetRecoverEmailActivity target;

  private View selectEmailAccountView;

  private View saveBtnView;

  public SetRecoverEmailActivity_ViewBinding(final SetRecoverEmailActivity target, View source) {
    this.target = target;

    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
    View view;
    // The description text appears in the exception raised when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.select_email_account_tv, "method 'onViewClicked'");
    selectEmailAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetRecoverEmailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEt = null;

    // Removing the listeners stops the views from calling into an activity whose bindings are
    // gone.
    selectEmailAccountView.setOnClickListener(null);
    selectEmailAccountView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
