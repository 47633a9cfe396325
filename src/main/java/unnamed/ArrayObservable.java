/*
 * Emits an array's elements to each subscriber, either pushing them in a loop or, when the
 * observer asks for synchronous fusion, letting it pull them through poll. subscribeActual gives
 * the observer its ArrayDisposable before anything else, because fusion can only be requested
 * inside onSubscribe; fastPath is read afterwards to decide whether to push. A null element ends
 * the sequence with a NullPointerException on either path.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BasicQueueDisposable;

/**
 * Wraps an array and emits each array item.
 *
 * @param <T> the array element type and value type
 */
public final class ArrayObservable<T> extends Observable<T> {
    final T[] array;

    public ArrayObservable(T[] array) {
        this.array = array;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ArrayDisposable<T> parent = new ArrayDisposable<>(observer, array);
        observer.onSubscribe(parent);
        // A fused observer drains the elements through poll itself, so pushing them as well would
        // deliver each one twice.
        if (parent.fastPath) {
            return;
        }
        parent.emitAll();
    }

    static final class ArrayDisposable<T> extends BasicQueueDisposable<T> {

        final Observer<? super T> actual;

        final T[] array;

        /**
         * Next position poll reads; it equals array.length once drained or cleared.
         */
        int index;

        boolean fastPath;

        volatile boolean disposed;

        ArrayDisposable(Observer<? super T> actual, T[] array) {
            this.actual = actual;
            this.array = array;
        }

        void emitAll() {
            T[] a = array;
            int n = a.length;

            // Disposal is checked before each element, so a dispose from inside onNext stops the
            // next emission and suppresses onComplete.
            for (int i = 0; i < n; i++) {
                if (isDisposed()) {
                    return;
                }

                T value = a[i];

                if (value == null) {
                    actual.onError(new NullPointerException("The " + i + "th element is null"));
                    return;
                }

                actual.onNext(value);
            }
            if (!isDisposed()) {
                actual.onComplete();
            }
        }

        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public int requestFusion(int mode) {
            // Only synchronous fusion (mode bit 1) is supported
            if ((mode & 1) != 0) {
                fastPath = true;
                return 1;
            }
            return 0;
        }

        @Override
        public T poll() {
            int i = index;
            T[] a = array;
            if (i != a.length) {
                index = i + 1;
                // The index moves past the slot before the null check, so a null element throws
                // once and is not handed out again.
                return ObjectHelper.requireNonNull(a[i], "The array element is null");
            }
            return null;
        }

        @Override
        public boolean isEmpty() {
            return index == array.length;
        }

        @Override
        public void clear() {
            index = array.length;
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }
}
