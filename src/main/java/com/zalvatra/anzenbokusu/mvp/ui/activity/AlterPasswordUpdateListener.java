/*
 * Handles the server reply to an account password update for AlterPasswordActivity. The updating
 * flag is cleared first, whatever the outcome. On success the new password is saved locally under
 * account_password and the activity finishes with RESULT_OK. On failure a readable error message
 * is shown, the progress bar is hidden and the confirm button's animation is reversed.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppUtils;
import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;

import unnamed.ButtonAnimator;
import unnamed.Logger;

class AlterPasswordUpdateListener extends UpdateListener {

    final AlterPasswordActivity activity;

    AlterPasswordUpdateListener(AlterPasswordActivity alterPasswordActivity) {
        this.activity = alterPasswordActivity;
    }

    @Override
    public void done(BmobException e) {
        activity.updating = false;
        if (e == null) {
            Logger.info("密码修改成功");
            SafeSharedPrefs.putString("account_password", activity.newPassword);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Logger.failure("密码修改失败:" + e.toString());
            DialogUtils2.showMessage(activity, activity.rootView,
                    AppUtils.getBmobErrorMessage(activity, e));
            activity.mSurePb.setVisibility(View.GONE);
            // revert returns an animator that has to be started explicitly to restore the button.
            ButtonAnimator.revert(activity.mSureBtn).start();
        }
    }
}
