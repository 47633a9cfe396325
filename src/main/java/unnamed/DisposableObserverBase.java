/*
 * Base for RxJava observers that keep their upstream Disposable in an atomic reference.
 * onSubscribe stores it at most once through EndConsumerHelper.setOnce, which disposes any later
 * Disposable instead, and only a successful store runs the onStart hook. dispose disposes whatever
 * is stored, so subclasses supply just the event callbacks.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    // Called once the upstream has been set.
    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }
}
