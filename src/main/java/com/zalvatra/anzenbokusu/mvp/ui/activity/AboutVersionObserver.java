/*
 * Reacts to the version lookup on the about screen. On subscribe it registers the subscription
 * with the activity and shows a checking message. It then compares the received version code with
 * AppUtils.getVersionCode(), and either reports a newer version and opens the store page or says
 * the app is current. Completion or an error hides the loading view.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import com.zalvatra.anzenbokusu.mvp.entity.Version;
import unnamed.AppUtils;
import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;

/**
 * Handles the result of the version check started from the about screen.
 */
class AboutVersionObserver implements Observer<Version> {
    final AboutActivity aboutActivity;

    AboutVersionObserver(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onNext(Version version) {
        // Only a strictly greater code counts as new: a received 12 against a local 12 takes the
        // else branch and reports the app as current.
        if (version.getVersionCode() > AppUtils.getVersionCode()) {
            DialogUtils2.showMessage(aboutActivity.getString(R.string.found_new_version, version.getVersionName()));
            AppUtils.openPlayStore(aboutActivity,aboutActivity.rootView);
        } else {
            DialogUtils2.showMessage(aboutActivity, aboutActivity.rootView, aboutActivity.getString(R.string.already_new_version));
        }
    }

    @Override
    public void onComplete() {
        aboutActivity.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        aboutActivity.hideLoading();
        Logger.e(e.toString());
        DialogUtils2.showMessage(aboutActivity, aboutActivity.rootView, aboutActivity.getString(R.string.retry_later));
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The activity gets the Disposable so it can cancel the check.
        aboutActivity.addDisposable(d);
        aboutActivity.showLoading(aboutActivity.getString(R.string.checking));
    }
}
