/*
 * Watches a processing stream for AppHideSettingActivity. Subscribing registers the disposable and
 * shows a "processing" progress. Each emitted count above zero posts a RefreshEvent. Completion
 * hides and dismisses the progress and then shows a success message. On error the progress is also
 * hidden and dismissed, but the failure is only logged and no message is shown.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;
import unnamed.RefreshEvent;

class AppHideSettingObserver implements Observer<Integer> {
    final AppHideSettingActivity activity;

    AppHideSettingObserver(AppHideSettingActivity appHideSettingActivity) {
        this.activity = appHideSettingActivity;
    }

    @Override
    public void onNext(final Integer number) {
        // Counts of zero or less post nothing; for example, emissions 0, 2 and 5 post two
        // RefreshEvents.
        if (number > 0) {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    @Override
    public void onError(final Throwable e) {
        Logger.error(e.toString());
        activity.hideProgress();
        activity.dismissProgress();
    }

    @Override
    public void onSubscribe(final Disposable d) {
        activity.addDisposable(d);
        activity.showProgress(activity.getString(R.string.processing));
    }

    /**
     * Hides the progress, dismisses the dialog and shows the success message.
     */
    private void onFinished() {
        activity.hideProgress();
        activity.dismissProgress();
        DialogUtils2.showMessage(activity, activity.rootView,
                activity.getString(R.string.can_success));
    }
}
