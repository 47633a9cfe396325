/*
 * Static guard helpers that throw an unchecked exception when a condition fails and otherwise
 * return normally. The null checks return their argument, so a call can wrap an expression inline,
 * for example in an assignment.
 */
package unnamed;

public final class Preconditions {

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        } else {
            return reference;
        }
    }

    /**
     * Behaves like checkNotNull but throws without a message.
     */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

}
