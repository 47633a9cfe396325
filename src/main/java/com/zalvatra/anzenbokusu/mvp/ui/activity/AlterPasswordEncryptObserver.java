package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;

import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.Disposable;
import unnamed.EncryptDoneEvent;
import unnamed.Logger;
import unnamed.Observer;
import unnamed.SettingsHelper;

class AlterPasswordEncryptObserver implements Observer<Object> {
    final AlterPasswordActivity activity;

    AlterPasswordEncryptObserver(AlterPasswordActivity alterPasswordActivity) {
        activity = alterPasswordActivity;
    }

    @Override
    public void onError(final Throwable t) {
        Logger.error(t.toString());
        activity.hideProgress();
        DialogHelper.showDialog(activity.getString(R.string.error_msg, t.toString()));
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
        // 保存新的数字密码并结束页面
        PreferenceHelper.putString(
                "number_password", activity.newPassword);
        SettingsHelper.setEncrypting(false);
        EventBus.getDefault().post(new EncryptDoneEvent());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onNext(final Object object) {
    }

    @Override
    public void onSubscribe(final Disposable d) {
        activity.addDisposable(d);
        activity.showProgress(activity.getString(
                R.string.changing_password_encrypted_files_info_msg));
    }
}
