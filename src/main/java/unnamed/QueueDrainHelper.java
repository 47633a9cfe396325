/*
 * Serializes Observer signals through a work-in-progress counter and an error holder that the
 * caller shares across all three methods. A signal is delivered only by the caller that moves the
 * counter up from zero.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class QueueDrainHelper {

    public static <T> void drainValue(Observer<? super T> a, T v, AtomicInteger wip, AtomicThrowable errors) {
        // Emits only when no other signal is in progress; otherwise the value is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            a.onNext(v);
            // A nonzero result means an error or completion arrived during onNext, so this thread
            // sends the terminal signal.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    a.onError(ex);
                } else {
                    a.onComplete();
                }
            }
        }
    }

    public static void onErrorSignal(Observer<?> a, Throwable e, AtomicInteger wip, AtomicThrowable errors) {
        // If the holder has already terminated, the error goes to the global RxJavaPlugins handler
        // instead.
        if (errors.addThrowable(e)) {
            // When drainValue is busy, it sends the terminal signal after its onNext.
            if (wip.getAndIncrement() == 0) {
                a.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    public static void drainComplete(Observer<?> a, AtomicInteger wip, AtomicThrowable errors) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = errors.terminate();
            if (ex != null) {
                a.onError(ex);
            } else {
                a.onComplete();
            }
        }
    }
}
