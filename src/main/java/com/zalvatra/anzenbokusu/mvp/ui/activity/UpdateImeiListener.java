package com.zalvatra.anzenbokusu.mvp.ui.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.anzenbokusu.utils.ErrorMessageUtils;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;

import unnamed.Logger;

class UpdateImeiListener extends UpdateListener {
    final WelcomePresenter outer;

    UpdateImeiListener(WelcomePresenter welcomePresenter) {
        outer = welcomePresenter;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            Logger.info("update account imei success!");
            PreferenceHelper.putBoolean("FIRST_LOGIN", false);
            outer.activity.startMainActivity();
        } else {
            Logger.error("update account imei failed:" + e.toString());
            WelcomeActivityN.showError(outer.activity,
                    ErrorMessageUtils.getMessage(outer.activity, e));
        }
    }
}
