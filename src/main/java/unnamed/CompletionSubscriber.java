/*
 * An RxJava Observer that logs each lifecycle event and, when the flag is set, shows the view's
 * loading indicator on subscribe and dismisses the view when the stream ends. Errors also put a
 * message on the view unless the interval check returns true. Emitted items are only logged.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

public class CompletionSubscriber<T> implements Observer<T> {
    private VaultViewBase view;
    /**
     * When false, the view is never shown loading or dismissed, but errors still reach it as
     * messages.
     */
    private boolean dismissOnFinish;

    public CompletionSubscriber(VaultViewBase view, boolean dismissSubViewsOnFinish) {
        this.view = view;
        this.dismissOnFinish = dismissSubViewsOnFinish;
    }

    @Override
    public void onComplete() {
        Logger.log();

        if (dismissOnFinish) {
            view.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e.toString());

        if (dismissOnFinish) {
            view.dismiss()
            ;
        }

        // Dismissal runs before this check, so a suppressed error still dismisses the view; only
        // the message is skipped.
        if (AdIntervalChecker.isWithinInterval()) return;

        // Database open failures get their own message; everything else shows the raw error.
        if (e.toString().contains("open database")) {
            view.showMessage(App.getAppContext().getString(R.string.unable_open_db));
        } else {
            view.showMessage(App.getAppContext().getString(R.string.error_msg, e.toString()));
        }
    }

    @Override
    public void onNext(T t) {
        Logger.log();
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.log();

        if (dismissOnFinish) {
            view.showLoading();
        }
    }
}
