package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.utils.DialogHelper;
import com.zalvatra.anzenbokusu.utils.MessageUtils;
import com.zalvatra.anzenbokusucal.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.DataObserver;
import unnamed.HideAppsChangedEvent;
import unnamed.Logger;
import unnamed.Subscription;

class HideAllObserver implements DataObserver<Integer> {
    final AppHideSortModeFragment fragment;

    HideAllObserver(AppHideSortModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Subscription d) {
        // Handing the subscription to the fragment lets it be disposed along with the fragment.
        fragment.addDisposable(d);
    }

    @Override
    public void onNext(Integer integer) {
        // Only a positive count shows the success message and posts HideAppsChangedEvent; zero or
        // less only reports that nothing was found.
        if (integer > 0) {
            MessageUtils.show(fragment.getString(R.string.hide_apps_success,integer));
            EventBus.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new HideAppsChangedEvent());
        } else {
            MessageUtils.show(fragment.getString(R.string.no_found_hide_app));
        }
    }

    @Override
    public void onError(Throwable e) {
        // loading is cleared in both onError and onComplete, so either ending resets it.
        fragment.loading = false;
        Logger.warn(e.toString());
        DialogHelper.showError(fragment.getString( R.string.error_msg, e.toString()));
    }

    @Override
    public void onComplete() {
        fragment.loading = false;
    }
}
