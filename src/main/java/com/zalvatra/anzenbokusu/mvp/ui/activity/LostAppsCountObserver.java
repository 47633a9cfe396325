/*
 * Drives the activity's progress and result UI from a stream of found-app counts: subscribing
 * registers the disposable with the activity and shows a processing message, each count leads to a
 * no-result check or a success dialog, completion hides progress, and errors are logged and shown.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusucal.R;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;

class LostAppsCountObserver implements Observer<Integer> {
        final LostAppsActivity activity;

        LostAppsCountObserver(LostAppsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onNext(Integer integer) {

            // A true return ends handling here, so the success dialog appears only when this
            // returns false.
            boolean end = activity.showNoResultIfZero(integer);

            if (end) return;

            activity.showFinishDialog(activity.getString(R.string.find_lost_app_success_count, integer));
        }

        @Override
        public void onComplete() {
            activity.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            Logger.error(e.toString());
            activity.showError(activity.getString(R.string.error_msg, e.toString()));
        }

        @Override
        public void onSubscribe(Disposable d) {
            activity.addDisposable(d);
            activity.showProgress(activity.getString(R.string.processing));
        }
    }
