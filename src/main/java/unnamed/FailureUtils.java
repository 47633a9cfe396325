/*
 * Wraps throwables as Outcome.Failure values and unwraps them, throwing the stored exception when
 * a value is a failure.
 */
package unnamed;

public final class FailureUtils {
    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    public static final void throwOnFailure(Object o) {
        if (o instanceof Outcome.Failure) {
            // Any other object, including null, returns quietly; rethrow never returns normally,
            // so this throw is never reached.
            throw rethrow(((Outcome.Failure) o).exception);
        }
    }

    public static final Object createFailure(Throwable exception) {
        Contracts.checkNotNullParameter(exception, "exception");
        return new Outcome.Failure(exception);
    }
}
