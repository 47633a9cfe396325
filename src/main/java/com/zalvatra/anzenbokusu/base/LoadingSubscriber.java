/*
 * Pairs showLoading on subscribe with hideLoading on completion or error, only when the
 * constructor asked for loading, and reports any error to the view as a formatted message. Items
 * themselves are only traced.
 */
package com.zalvatra.anzenbokusu.base;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import unnamed.Logger;
import unnamed.VaultViewBase;

/**
 * 直接使用加载提示框
 * 构造方法传递，以显示false用户设置
 *
 * @param <T> 范型
 */
public class LoadingSubscriber<T> implements Observer<T> {

    private VaultViewBase view;
    /**
     * The default true is always replaced by the constructor's argument.
     */
    private boolean showLoading = true;

    //是否显示Loading提示框
    public LoadingSubscriber(VaultViewBase view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public void onComplete() {
        Logger.trace();
        if (showLoading) {
            view.hideLoading();
        }
    }

    @Override
    public void onError(final Throwable e) {
        Logger.error(e.toString());
        if (showLoading) {
            view.hideLoading();
        }
        // Shown whether or not loading was displayed; the text is e.toString() filled into the
        // error_msg string.
        view.showMessage(App.getInstance().getString(R.string.error_msg, e.toString()));
    }

    @Override
    public void onNext(T t) {
        // Values are not passed to the view; handling them needs an override.
        Logger.trace();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.trace();
        if (showLoading) {
            view.showLoading();
        }
    }
}
