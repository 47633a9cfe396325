package unnamed;

/**
 * Error carrying a message and the underlying cause.
 */
public final class LockInitializationError extends Error {

    /**
     * @param message description of the failure
     * @param cause underlying cause
     */
    public LockInitializationError( String message, Throwable cause) {
        // Being an Error, it passes through catch blocks for Exception.
        super(message, cause);

    }
}
