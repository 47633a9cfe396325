/*
 * Callback that receives an Exception and returns nothing.
 */
package unnamed;

public interface ErrorConsumer {
    void accept(Exception e);
}
