/*
 * Follows the stream that AlterPasswordActivity runs when the number password changes. Subscribing
 * registers the disposable and shows a progress message. Only on completion is the new password
 * stored, the mock space flag cleared, a PasswordChangedEvent posted and the activity finished
 * with RESULT_OK. On error the progress is hidden and a dialog shows the error text, and the
 * stored number password is left unchanged.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.app.Activity;

import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import unnamed.PasswordChangedEvent;
import unnamed.Logger;
import io.reactivex.Observer;
import unnamed.VaultRepository;

class AlterPasswordEncryptObserver implements Observer<Object> {
    final AlterPasswordActivity activity;

    AlterPasswordEncryptObserver(AlterPasswordActivity alterPasswordActivity) {
        activity = alterPasswordActivity;
    }

    @Override
    public void onError(final Throwable t) {
        Logger.error(t.toString());
        activity.hideProgress();
        DialogUtils2.showDialog(activity.getString(R.string.error_msg, t.toString()));
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
        // 保存新的数字密码并结束页面
        SafeSharedPrefs.putString(
                "number_password", activity.newPassword);
        VaultRepository.setMockSpace(false);
        EventBus.getDefault().post(new PasswordChangedEvent());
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
