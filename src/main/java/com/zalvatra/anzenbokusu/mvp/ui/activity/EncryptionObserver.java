/*
 * Handles the RxJava stream that runs while the gesture password is changed. On subscribe it hands
 * the Disposable to the activity and shows a progress message; emitted items are ignored. On
 * completion it saves the activity's new gesture password, clears the mock-space flag, posts a
 * PasswordChangedEvent and closes the activity. On error it logs, hides progress and shows the
 * error text in a dialog.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import unnamed.SafeSharedPrefs;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.PasswordChangedEvent;
import unnamed.VaultRepository;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class EncryptionObserver implements Observer<Object> {

    final BaseGesturePasswordActivityN activity;

    EncryptionObserver(BaseGesturePasswordActivityN baseGesturePasswordActivity) {
        activity = baseGesturePasswordActivity;
    }

    @Override
    public void onNext(Object path) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e.toString());
        activity.dismissProgress();
        DialogUtils2.showMessage(activity.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        // The new password is written only on completion, so a stream that ends in onError does
        // not store it here.
        SafeSharedPrefs.putString("gesture_password", activity.gesturePassword);
        VaultRepository.setMockSpace(false);
        EventBus.getDefault().post(new PasswordChangedEvent());
        activity.finish();
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.addDisposable(d);

        activity.showProgress(activity.getString(R.string.changing_password_encrypted_files_info_msg));
    }

}
