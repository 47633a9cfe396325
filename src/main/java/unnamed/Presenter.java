/*
 * The view field is plain and nullable, so subclasses must check it in async callbacks; attach and
 * start(V) both end in attachView.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's presenters. It holds the view the screen attached and the subscriptions of
 * the presenter's background work; the screen starts it once its views are ready and destroys it
 * with itself, which disposes those subscriptions.
 *
 * @param <V> the view the presenter answers to
 */
public class Presenter<V> {
    protected V view;
    private CompositeDisposable disposables;
    private boolean started;

    public void attachView(V view) {
        this.view = view;
    }

    public void attach(V view) {
        attachView(view);
    }

    public void detachView(V view) {
        // The view is cleared only for the same instance, so a late detach from an old screen
        // keeps a newer view.
        if (this.view == view) {
            this.view = null;
        }
    }

    /**
     * Runs onStart once; screens that start the presenter themselves are not started twice by
     * their base class.
     */
    public void start() {
        // started is never reset, so onStart runs at most once per instance, even after detach and
        // reattach.
        if (!started) {
            started = true;
            onStart();
        }
    }

    public void start(V view) {
        attachView(view);
        start();
    }

    /**
     * Runs when the screen starts the presenter; subclasses load their first data here.
     */
    public void onStart() {
    }

    public void addDisposable(Disposable disposable) {
        // Created on first use, so a presenter without background work holds none.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void onDestroy() {
        if (disposables != null) {
            // Disposes every added subscription but leaves view as it is; a disposed
            // CompositeDisposable also disposes anything added later at once.
            disposables.dispose();
        }
    }
}
