/*
 * Handles the Bmob reply to a reset-password request for ForgetPasswordActivity. It first clears
 * isSending, then either shows a success dialog and records the send time, or hides the progress
 * bar, restores the button and shows an error message built from the exception.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;

import unnamed.Logger;
import unnamed.ButtonAnimator;

class ResetPasswordListener extends UpdateListener {

    final ForgetPasswordActivity activity;

    ResetPasswordListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        // Cleared before the branch, so it is reset on both success and failure.
        activity.isSending = false;

        if (e == null) {
            Logger.info("重置密码请求成功");
            activity.showSuccessDialog();

            // Stores the current time in milliseconds as the moment the last reset email was
            // requested.
            SafeSharedPrefs.putLong("latest_send_account_email_time", System.currentTimeMillis());
        } else { // 发送失败
            Logger.error("重置密码请求失败：" + e.toString());

            activity.mResetPasswordPb.setVisibility(View.GONE);
            ButtonAnimator.reverseButton(activity.mResetPasswordBtn)
                    .restore();

            DialogUtils2.showMessage(activity.getResetErrorMessage(e));
        }
    }
}
