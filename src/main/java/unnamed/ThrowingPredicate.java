/*
 * Boolean test on a value that may throw a checked exception.
 */
package unnamed;

public interface ThrowingPredicate<T > {

    boolean test(T t) throws Exception;

}
