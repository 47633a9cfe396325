/*
 * Handles the reply to updating the account's imei during login in WelcomeActivityN. On success
 * the FIRST_LOGIN flag is set to false before saveAccountAndEnter runs. On failure a message built
 * from the exception is shown through showSignUpError, and the flag is left as it was.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppUtils;
import unnamed.SafeSharedPrefs;

import unnamed.Logger;

class UpdateImeiListener extends UpdateListener {
    final WelcomeActivityN outer;

    UpdateImeiListener(WelcomeActivityN welcomeActivity) {
        outer = welcomeActivity;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            Logger.info("update account imei success!");
            SafeSharedPrefs.putBoolean("FIRST_LOGIN", false);
            outer.saveAccountAndEnter();
        } else {
            Logger.error("update account imei failed:" + e.toString());
            outer.showSignUpError(
                    AppUtils.getBmobErrorMessage(outer, e));
        }
    }
}
