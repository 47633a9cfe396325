/*
 * Singleton holder whose static method builds a new ExecutorConfig from fixed arguments on each
 * call.
 */
package unnamed;

final class ExecutorFactory {
    public static final ExecutorFactory instance = new ExecutorFactory();

    private ExecutorFactory() {
    }

    public static final ExecutorConfig createExecutor() {
        return new ExecutorConfig(1, 6, 20);
    }
}
