/*
 * Runs a Callable through invoke and returns its typed result.
 */
package unnamed;

public interface Invoker {


    <T> T invoke(Callable<T> callable);


    interface Callable<T> {


        T execute();

    }


}
