/*
 * Receives the result of saving a new MyUser during sign-up in WelcomeActivityN. backPressBlocked
 * is reset on both outcomes. On success the user is logged and saveAccountAndEnter runs. On
 * failure the message that loginErrorMessage derives from the exception is shown through
 * showSignUpError.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.zalvatra.anzenbokusu.mvp.entity.MyUser;

import unnamed.Logger;

class RegisterListener extends SaveListener<MyUser> {
    final WelcomeActivityN activity;

    RegisterListener(WelcomeActivityN welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void done(MyUser myUser, BmobException e) {
        activity.backPressBlocked = false;
        if (e == null) {
            Logger.info("注册成功:" + myUser.toString());
            activity.saveAccountAndEnter();
        } else {
            Logger.failure("注册失败: " + e.toString());
            activity.showSignUpError(activity.loginErrorMessage(e));
        }
    }
}
