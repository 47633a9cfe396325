package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase<T> implements CompletableObserver<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    // Called once the upstream has been set.
    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable, and onStart runs only when that succeeds.
        if (EndConsumerUtils.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final void dispose() {
        DisposableUtils.dispose(this.upstream);
    }
}
