/*
 * Defines a two-method logging interface. LoggerFactory hands out the shared LoggerSupport logger
 * when it is available, otherwise a ConsoleLogger that writes "[level] message" lines and stack
 * traces to standard output.
 */
package unnamed;

import java.util.logging.Level;

public interface Logger2 {
    void log(Level level, String message);

    void logThrowable(Level level, String message, Throwable throwable);

    class ConsoleLogger implements Logger2 {
        @Override
        public void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public void logThrowable(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            throwable.printStackTrace(System.out);
        }
    }

    class LoggerFactory {
        public static Logger2 getLogger() {
            if (LoggerSupport.isAvailable()) {
                return LoggerSupport.getInstance().logger;
            } else {
                // A new instance on each call.
                return new Logger2.ConsoleLogger();
            }
        }
    }
}
