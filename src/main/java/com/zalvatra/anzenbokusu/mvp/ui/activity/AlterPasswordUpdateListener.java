package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import com.zalvatra.anzenbokusu.utils.MessageUtils;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;

import unnamed.ButtonAnimator;
import unnamed.Logger;

class AlterPasswordUpdateListener extends UpdateListener {

    final AlterPasswordActivity activity;

    AlterPasswordUpdateListener(AlterPasswordActivity alterPasswordActivity) {
        this.activity = alterPasswordActivity;
    }

    @Override
    public void done(BmobException e) {
        activity.loading = false;
        if (e == null) {
            Logger.info("密码修改成功");
            PreferenceHelper.putString("account_password", activity.newPassword);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Logger.failure("密码修改失败:" + e.toString());
            MessageUtils.showMessage(activity, activity.anchorView,
                    ErrorMessageUtils.getMessage(activity, e));
            activity.mSurePb.setVisibility(View.GONE);
            ButtonAnimator.animate(activity.mSureBtn).start();
        }
    }
}
