package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    /**
     * Shared marker compared by identity; once a field holds it, addThrowable refuses every later
     * error.
     */
    public static final Throwable TERMINATED = new TerminatedException();

    /**
     * Throws the throwable if it is an Error, returns it if it is a RuntimeException,
     * otherwise wraps it into a RuntimeException.
     * @param throwable the throwable to check
     * @return the RuntimeException itself or the wrapping RuntimeException
     */
    public static RuntimeException wrapOrThrow(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        return new RuntimeException(throwable);
    }

    /**
     * Returns a message saying the source did not signal an event within the timeout
     * and has been terminated.
     * @param timeout the timeout value
     * @param unit the time unit
     * @return the message
     */
    public static String timeoutMessage(long timeout, TimeUnit unit) {
        return "The source did not signal an event for " + timeout + " " + unit.toString().toLowerCase() +
                " and has been terminated.";
    }

    /**
     * Atomically sets the TERMINATED marker to the field unless it is already there.
     * @param field the field to swap
     * @return the previous Throwable instance, can be TERMINATED as well
     */
    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        // Plain read first skips the write when already terminated. getAndSet is atomic, so only
        // one caller gets the accumulated error back; later callers get TERMINATED.
        Throwable ex = field.get();
        if (ex != TERMINATED) {
            ex = field.getAndSet(TERMINATED);
        }
        return ex;
    }

    /**
     * Atomically adds the throwable to the composite field unless the TERMINATED marker is set.
     * @param field the field to set the Throwable
     * @param throwable the Throwable instance to set
     * @return false if the TERMINATED marker was observed thus the throwable was ignored by this method
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable throwable) {
        // Retry loop: if another thread changes the field between get and compareAndSet, the
        // update is rebuilt from the new value so no throwable is lost.
        for (; ; ) {
            Throwable current = field.get();
            if (current == TERMINATED) {
                return false;
            }

            Throwable update;
            if (current == null) {
                update = throwable;
            } else {
                // A second or later error is joined with the stored one in a CompositeException.
                update = new CompositeException(current, throwable);
            }

            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    static final class TerminatedException extends Throwable {
        TerminatedException() {
            super("No further exceptions");
        }

        /**
         * Skips the stack walk, so the static marker is cheap to create; its trace carries no
         * meaning.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

}
