package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.support.v7.app.AlertDialog;

import com.zalvatra.anzenbokusucal.R;

import unnamed.Logger;
import unnamed.ResultObserver;
import unnamed.SubscriptionHandle;

/**
 * Offers to open FindLostFileActivity when the emitted flag is true.
 */
class ImportTipsObserver implements ResultObserver<Boolean> {
    final SafeBoxActivity activity;

    ImportTipsObserver(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(SubscriptionHandle handle) {
        // Passed to the activity so this subscription can be disposed along with its others.
        this.activity.addDisposable(handle);
    }

    @Override
    public void onNext(Boolean dbDeleted) {
        // Skipped while finishing, because a dialog shown on a finishing activity can fail to
        // attach its window.
        if (dbDeleted && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(R.string.import_tips);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(R.string.found_db_was_deleted);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(R.string.sure, (dialogInterface, which) -> {
                activity.openActivity(FindLostFileActivity.class);
            });
            // The cancel-labelled button has no listener.
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(R.string.cancel, null);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(false);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged and no dialog is shown.
        Logger.logError(e.toString());
    }

    @Override
    public void onComplete() {
    }
}
