/*
 * init sets the tag and whether verbose and debug messages pass. Every public method then funnels
 * into write, which drops low priorities unless debug is on and prints through Log.println. The
 * message-free calls go through at, which applies the same filter before walking the stack and
 * then joins the label with the caller's place. The many names for one priority are
 * interchangeable.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger. Every message goes to android.util.Log under one tag. Verbose and debug
 * messages are written only after init(true, ...); info, warnings and errors always are. The calls
 * without a message log the label of the event and the place they are called from.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger3";
    /**
     * Stays the default tag until init is called, so logging works without init.
     */
    private static String tag = DEFAULT_TAG;
    private static boolean debug;
    /**
     * Set by the first init; only the no-argument init reads it.
     */
    private static boolean initialized;

    public static void init(boolean debugEnabled, String logTag) {
        debug = debugEnabled;
        // A null or empty tag falls back to the default.
        tag = logTag == null || logTag.isEmpty() ? DEFAULT_TAG : logTag;
        initialized = true;
    }

    /**
     * Keeps the settings of an earlier init; only a process that never called it gets the
     * defaults.
     */
    public static void init() {
        if (!initialized) {
            init(false, DEFAULT_TAG);
        }
    }

    private static void write(int priority, Object message) {
        // VERBOSE and DEBUG rank below INFO, so they pass only in debug mode.
        if (priority < Log.INFO && !debug) {
            return;
        }
        // String.valueOf writes a null message as "null".
        Log.println(priority, tag, String.valueOf(message));
    }

    /**
     * The first stack frame outside this class, for example "SplashActivity.onCreate(SplashActivity.java:80)".
     */
    private static String caller(int skip) {
        // Frame 0 is this method, so the walk skips every Logger frame to reach the code that
        // called in.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            if (!stack[i].getClassName().equals(Logger.class.getName())) {
                // skip steps further out from that frame and is capped at the outermost frame.
                int index = Math.min(i + skip, stack.length - 1);
                StackTraceElement element = stack[index];
                String className = element.getClassName();
                return className.substring(className.lastIndexOf('.') + 1) + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        // Reached only when every frame belongs to Logger.
        return "";
    }

    private static void at(int priority, String label) {
        // Filtered here as well, so no stack walk is done for a message that write would drop.
        if (priority < Log.INFO && !debug) {
            return;
        }
        write(priority, label + " at " + caller(0));
    }

    // Messages

    public static void logTrace(Object message) {
        write(Log.VERBOSE, message);
    }

    public static void d(Object message) {
        write(Log.DEBUG, message);
    }

    /**
     * logTag goes into the message text; the Log tag stays the configured one.
     */
    public static void d(String logTag, Object message) {
        write(Log.DEBUG, logTag + ": " + message);
    }

    public static void debug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void logDebug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void log(Object message) {
        write(Log.DEBUG, message);
    }

    public static void log(String logTag, Object message) {
        write(Log.DEBUG, logTag + ": " + message);
    }

    public static void print(Object message) {
        write(Log.DEBUG, message);
    }

    public static void printDebug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void logMessage(Object message) {
        write(Log.DEBUG, message);
    }

    public static void i(Object message) {
        write(Log.INFO, message);
    }

    public static void info(Object message) {
        write(Log.INFO, message);
    }

    public static void logInfo(Object message) {
        write(Log.INFO, message);
    }

    /**
     * Authentication outcomes are logged as info on success, as a warning on failure and as an
     * error on error.
     */
    public static void logAuthSuccess(Object message) {
        write(Log.INFO, message);
    }

    public static void w(Object message) {
        write(Log.WARN, message);
    }

    public static void warn(Object message) {
        write(Log.WARN, message);
    }

    public static void logWarn(Object message) {
        write(Log.WARN, message);
    }

    public static void logWarning(Object message) {
        write(Log.WARN, message);
    }

    public static void logAuthFailed(Object message) {
        write(Log.WARN, message);
    }

    public static void e(Object message) {
        write(Log.ERROR, message);
    }

    public static void e(String logTag, Object message) {
        write(Log.ERROR, logTag + ": " + message);
    }

    public static void error(Object message) {
        write(Log.ERROR, message);
    }

    public static void logError(Object message) {
        write(Log.ERROR, message);
    }

    public static void printError(Object message) {
        write(Log.ERROR, message);
    }

    public static void failure(Object message) {
        write(Log.ERROR, message);
    }

    public static void logFailure(Object message) {
        write(Log.ERROR, message);
    }

    public static void logAuthError(Object message) {
        write(Log.ERROR, message);
    }

    // Events without a message: the label and the calling place

    public static void trace() {
        // trace, logTrace and verbose log the same label at verbose priority.
        at(Log.VERBOSE, "trace");
    }

    public static void logTrace() {
        at(Log.VERBOSE, "trace");
    }

    public static void verbose() {
        at(Log.VERBOSE, "trace");
    }

    public static void enter() {
        at(Log.VERBOSE, "enter");
    }

    public static void mark() {
        at(Log.VERBOSE, "mark");
    }

    /**
     * Logs who called the method that calls this.
     */
    public static void printCaller() {
        // Checked before the stack walk, whose result write would discard anyway without debug.
        if (debug) {
            // caller(1) skips the method that called printCaller. When A.run calls B.work and
            // B.work calls printCaller, A.run is logged.
            write(Log.DEBUG, "called from " + caller(1));
        }
    }

    public static void printStackTrace() {
        if (debug) {
            // The trace starts with this method's own frame.
            write(Log.DEBUG, Log.getStackTraceString(new Throwable("stack trace")));
        }
    }

    public static void d() {
        at(Log.DEBUG, "debug");
    }

    public static void debug() {
        at(Log.DEBUG, "debug");
    }

    public static void log() {
        at(Log.DEBUG, "log");
    }

    /**
     * android.util.Log keeps no buffer, so there is nothing to write out; the call is recorded.
     */
    public static void flush() {
        at(Log.DEBUG, "flush");
    }

    public static void logEvent() {
        at(Log.DEBUG, "event");
    }

    public static void logLifecycle() {
        at(Log.DEBUG, "lifecycle");
    }

    public static void logReceive() {
        at(Log.DEBUG, "received");
    }

    public static void logPictureReceive() {
        at(Log.DEBUG, "picture received");
    }

    public static void logLongPress() {
        at(Log.DEBUG, "long press");
    }

    public static void logStep() {
        at(Log.DEBUG, "step");
    }

    public static void logPermissionEvent() {
        at(Log.DEBUG, "permission event");
    }

    public static void logPermissionOutcome() {
        at(Log.DEBUG, "permission outcome");
    }

    public static void logGranted() {
        at(Log.DEBUG, "permission granted");
    }

    public static void logPermissionGranted() {
        at(Log.DEBUG, "permission granted");
    }

    public static void logGuarantee() {
        at(Log.DEBUG, "permission guaranteed");
    }

    public static void logCancel() {
        at(Log.DEBUG, "cancel");
    }

    public static void logClose() {
        at(Log.DEBUG, "close");
    }

    public static void logFinish() {
        at(Log.DEBUG, "finish");
    }

    public static void logDone() {
        at(Log.DEBUG, "done");
    }

    public static void dismissed() {
        at(Log.DEBUG, "dismissed");
    }

    /**
     * Labels at info priority and above are logged even without debug mode.
     */
    public static void i() {
        at(Log.INFO, "info");
    }

    public static void info() {
        at(Log.INFO, "info");
    }

    public static void warning() {
        at(Log.WARN, "warning");
    }

    public static void logSslError() {
        at(Log.WARN, "ssl error");
    }

    public static void logDenied() {
        at(Log.WARN, "permission denied");
    }

    public static void logDeny() {
        at(Log.WARN, "permission denied");
    }

    public static void logPermissionDenied() {
        at(Log.WARN, "permission denied");
    }

    public static void logPermanentDenied() {
        at(Log.WARN, "permission permanently denied");
    }

    public static void logFailure() {
        at(Log.ERROR, "failure");
    }
}
