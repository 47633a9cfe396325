/*
 * One static CompositeDisposable is shared by every caller: track adds a subscription, and
 * releaseAll disposes every subscription added so far.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of the photo viewer's background work so that the viewer can dispose
 * all of them when it closes. The holder stays usable for the next viewer.
 */
public final class ResourceReleaser {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    public static void track(Disposable disposable) {
        disposables.add(disposable);
    }

    public static void releaseAll() {
        // clear, unlike dispose, leaves the container open, so later track calls still work.
        disposables.clear();
    }
}
