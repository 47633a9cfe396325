/*
 * Observes a hide-all operation that emits a count of apps. A positive count shows a success
 * message with that count and posts HideAppsChangedEvent on the default EventBus; zero or less
 * shows a nothing-found message. The subscription is registered with the fragment, and both
 * completion and error clear its loading flag.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import unnamed.DialogUtils2;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import unnamed.HideAppsChangedEvent;
import unnamed.Logger;
import io.reactivex.disposables.Disposable;

class HideAllObserver implements Observer<Integer> {
    final AppHideSortModeFragment fragment;

    HideAllObserver(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.addDisposable(d);
    }

    @Override
    public void onNext(Integer integer) {
        // Example: 3 formats the success string with 3 and posts the event; 0 shows
        // no_found_hide_app and posts nothing.
        if (integer > 0) {
            DialogUtils2.show(fragment.getString(R.string.hide_apps_success,integer));
            EventBus.getDefault().post(new HideAppsChangedEvent());
        } else {
            DialogUtils2.show(fragment.getString(R.string.no_found_hide_app));
        }
    }

    @Override
    public void onError(Throwable e) {
        // RxJava delivers either onError or onComplete, never both, so clearing loading in each
        // gives exactly one reset per run.
        fragment.loading = false;
        Logger.warn(e.toString());
        DialogUtils2.showError(fragment.getString( R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        fragment.loading = false;
    }
}
