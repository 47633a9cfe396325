/*
 * Static pass-through that attaches a suppressed throwable by way of ThrowableUtils.
 */
package unnamed;

public final class ThrowableHelper extends ThrowableUtils {

    public static void addSuppressed(Throwable throwable, Throwable suppressed) {
        ThrowableUtils.addSuppressed(throwable, suppressed);
    }

}
