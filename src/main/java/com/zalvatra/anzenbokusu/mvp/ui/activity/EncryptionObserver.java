package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusu.utils.PreferenceHelper;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.PasswordChangedEvent;
import unnamed.SessionState;
import unnamed.TaskHandle;
import unnamed.TaskObserver;

/**
 * Observes the password change task, keeping progress shown from subscription until an error or
 * completion.
 */
class EncryptionObserver implements TaskObserver<Object> {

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
        // On error the new password is never saved and the screen stays open, so the saved
        // password stays as it was.
        DialogHelper.showMessage(activity.getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        activity.dismissProgress();
        // The new password is saved only after the task completes, then a PasswordChangedEvent is
        // posted before the screen closes.
        PreferenceHelper.put("gesture_password", activity.mFirstPattern);
        SessionState.setLoading(false);
        EventBus.getDefault().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new PasswordChangedEvent());
        activity.finish();
    }

    @Override
    public void onSubscribe(TaskHandle d) {
        activity.showProgress(d);

        activity.showProgressMessage(activity.getString(R.string.changing_password_encrypted_files_info_msg));
    }

}
