/*
 * Computes a value on the first getValue with double-checked locking: the volatile read skips the
 * lock once the value is set, and the recheck under the lock runs the initializer at most once.
 * The lock is the given object or, when that is null, this instance.
 */
package unnamed;

import java.io.Serializable;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Initializer<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Initializer<? extends T> initializer, Object lock) {
        Contracts.requireNonNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
        this.lock = lock != null ? lock : this;
    }

    /**
     * A mask with bit 2 set discards the given lock, so mask 2 makes the instance lock on itself.
     */
    public SynchronizedLazy(Initializer initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        Object _v = this.value;
        if (_v != UninitializedValue.INSTANCE) {
            return (T) _v;
        } else {
            synchronized (this.lock) {
                Object result = this.value;
                if (result == UninitializedValue.INSTANCE) {
                    Initializer<? extends T> init = this.initializer;
                    Contracts.checkNotNull(init);
                    result = init.invoke();
                    this.value = result;
                    // Dropping the initializer after storing the value lets it and what it
                    // captures be collected; if invoke throws, both stay unchanged and a later
                    // call retries.
                    this.initializer = null;
                }

                _v = (T) result;
            }

            return (T) _v;
        }
    }

    @Override
    public String toString() {
        // Checking isInitialized first keeps toString from running the initializer.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
