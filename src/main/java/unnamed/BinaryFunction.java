package unnamed;

/**
 * Two-argument function type that is also a Supplier of the same result type.
 */
public interface BinaryFunction<P1, P2, R> extends Supplier<R> {

    /**
     * Invoke the target and return the result.
     */
    R invoke(P1 p1, P2 p2);
}
