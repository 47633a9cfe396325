/*
 * Deferred subscriber that stores a timeout in milliseconds and, when run, passes on a timeout
 * exception built from it.
 */
package unnamed;

final class TimedSubscriber<U, T extends U> extends DeferredSubscriber<T> implements Runnable {
    public final long timeMillis;

    public TimedSubscriber(long timeMillis, Observer<? super U> actual) {
        super(actual.getContext(), actual);
        this.timeMillis = timeMillis;
    }

    @Override
    public String describe() {
        // For example, a timeMillis of 500 appends "(timeMillis=500)".
        return super.describe() + "(timeMillis=" + timeMillis + ")";
    }

    @Override
    public void run() {
        onTimeout(Timeouts.timeoutException(timeMillis, this));
    }
}
