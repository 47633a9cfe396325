package unnamed;

/**
 * Represents a function that accepts three arguments and produces a result.
 *
 * <p>This is a functional interface whose functional method is apply(Object, Object, Object).
 *
 * @param <T1> the type of the first argument to the function
 * @param <T2> the type of the second argument to the function
 * @param <T3> the type of the third argument to the function
 * @param <R>  the type of the result of the function
 */
public interface TriFunction<T1, T2, T3, R>
{
	/**
	 * Applies this function to the given arguments.
	 *
	 * @param arg1 the first function argument
	 * @param arg2 the second function argument
	 * @param arg3 the third function argument
	 * @return the function result
	 */
	R apply(T1 arg1, T2 arg2, T3 arg3) throws Exception;
}
