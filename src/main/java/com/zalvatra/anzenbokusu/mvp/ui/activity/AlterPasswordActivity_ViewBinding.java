/*
 * Connects AlterPasswordActivity's fields to the views in its layout by id, and routes clicks on
 * the confirm button and the three eye icons to onViewClicked. The constructor does all lookups
 * and listener setup in one pass. unbind reverses it: it nulls the activity's view fields, removes
 * the four click listeners and drops the target. A second unbind call fails because target is
 * already null.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private AlterPasswordActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View sureBtnView;
    private View showPasswordView;
    private View showNewPasswordView;
    private View showConfirmNewPasswordView;

    public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and castView checks that
        // the view has the expected class; the message text names the field and method for those
        // errors.
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onViewClicked'");
        target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
        sureBtnView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so
        // a double tap on confirm calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The edit texts and the progress bar are bound as fields only and get no click listener.
        target.mOriginPasswordEt = Utils.findRequiredViewAsType(source, R.id.origin_password_et, "field 'mOriginPasswordEt'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'mShowPasswordIv' and method 'onViewClicked'");
        target.mShowPasswordIv = Utils.castView(view, R.id.show_password_iv, "field 'mShowPasswordIv'", ImageView.class);
        showPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mNewPasswordEt'", MaterialEditText.class);
        target.mConfirmNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_et, "field 'mConfirmNewPasswordEt'", MaterialEditText.class);
        target.mSurePb = Utils.findRequiredViewAsType(source, R.id.sure_pb, "field 'mSurePb'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.show_new_password_iv, "field 'mShowNewPasswordIv' and method 'onViewClicked'");
        target.mShowNewPasswordIv = Utils.castView(view, R.id.show_new_password_iv, "field 'mShowNewPasswordIv'", ImageView.class);
        showNewPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_confirm_new_password_iv, "field 'mShowConfirmNewPasswordIv' and method 'onViewClicked'");
        target.mShowConfirmNewPasswordIv = Utils.castView(view, R.id.show_confirm_new_password_iv, "field 'mShowConfirmNewPasswordIv'", ImageView.class);
        showConfirmNewPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AlterPasswordActivity target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from pointing at the old view tree.
        target.mSureBtn = null;
        target.mOriginPasswordEt = null;
        target.mShowPasswordIv = null;
        target.mNewPasswordEt = null;
        target.mConfirmNewPasswordEt = null;
        target.mSurePb = null;
        target.mShowNewPasswordIv = null;
        target.mShowConfirmNewPasswordIv = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        showPasswordView.setOnClickListener(null);
        showPasswordView = null;
        showNewPasswordView.setOnClickListener(null);
        showNewPasswordView = null;
        showConfirmNewPasswordView.setOnClickListener(null);
        showConfirmNewPasswordView = null;
    }
}
