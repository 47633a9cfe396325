/*
 * When an RxJava stream emits true, a non-cancelable dialog tells the user a database was found
 * deleted and offers to open FindLostFileActivity. The subscription is handed to the activity so
 * the activity can dispose it, and errors are only logged.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ImportTipsObserver implements Observer<Boolean> {
    final SafeBoxActivity activity;

    ImportTipsObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        this.activity.addDisposable(handle);
    }

    @Override
    public void onNext(Boolean dbDeleted) {
        // The isFinishing check keeps a dialog from being shown on a closing activity; false shows
        // nothing.
        if (dbDeleted && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.import_tips);
            builder.setMessage(R.string.found_db_was_deleted);
            builder.setPositiveButton(R.string.sure, (dialogInterface, which) -> {
                activity.openActivity(FindLostFileActivity.class);
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e.toString());
    }

    @Override
    public void onComplete() {
    }
}
