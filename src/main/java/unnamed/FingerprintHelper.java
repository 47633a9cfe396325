/*
 * Wraps FingerprintManagerCompat in a RetryingTask. Every check and authenticate call goes through
 * the task that start() creates, so all checks are false and authenticate does nothing until
 * start() has run. Each attempt gets a fresh CancellationSignal, which stop() cancels. The error
 * listener is handed to the task when start() runs, while the auto-start and log flags are read
 * whenever a callback arrives. So only the listener must be set before start().
 */
package unnamed;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Unlocking by fingerprint through the system's fingerprint service. start() looks at the
 * hardware; authenticate(maxTries, callback) then listens for a finger until it matches, the
 * tries run out or the system locks the sensor; authenticate() listens again after a pause, and
 * stop() ends listening. Errors of the service go to the error listener.
 */
public class FingerprintHelper {

    // The system's error codes for a listening timeout and for too many failed attempts.
    private static final int ERROR_TIMEOUT = 3;
    private static final int ERROR_LOCKOUT = 7;

    private final Context context;
    private RetryingTask.OnErrorListener errorListener;
    private boolean autoStart;
    private boolean logEnabled;
    private FingerprintTask task;

    public FingerprintHelper(Context context) {
        this.context = context;
    }

    /**
     * With auto start, listening starts again by itself when the system stops it for a timeout.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setErrorListener(RetryingTask.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Calling start() again replaces the task; an earlier task that is still listening is not
     * stopped here.
     */
    public void start() {
        task = new FingerprintTask(context, errorListener);
    }

    public boolean isHardwareDetected() {
        return task != null && task.manager.isHardwareDetected();
    }

    public boolean hasEnrolled() {
        return task != null && task.manager.hasEnrolledFingerprints();
    }

    public boolean isEnrolled() {
        return hasEnrolled();
    }

    /**
     * True when a finger can be used: the sensor is there and a fingerprint is enrolled.
     */
    public boolean isEnabled() {
        return isHardwareDetected() && hasEnrolled();
    }

    /**
     * Reports only whether a finger could be used, not whether one has matched.
     */
    public boolean isAuthSuccess() {
        return isEnabled();
    }

    /**
     * maxTries and callback go to the RetryingTask. When the sensor is missing or no finger is
     * enrolled, nothing starts and the callback is never called.
     */
    public void authenticate(int maxTries, RetryingTask.Callback2 callback) {
        if (isEnabled()) {
            task.start(maxTries, callback);
        }
    }

    /**
     * Continues the existing task through resume(), under the same enabled check.
     */
    public void authenticate() {
        if (isEnabled()) {
            task.resume();
        }
    }

    public void stop() {
        if (task != null) {
            task.stop();
        }
    }

    private class FingerprintTask extends RetryingTask {
        final FingerprintManagerCompat manager;
        private CancellationSignal cancellationSignal;

        FingerprintTask(Context context, OnErrorListener errorListener) {
            super(context, errorListener);
            manager = FingerprintManagerCompat.from(context);
        }

        @Override
        protected void doAttempt() {
            // A new signal is made for each attempt, because a cancelled signal stays cancelled;
            // doStop cancels whichever signal is current.
            cancellationSignal = new CancellationSignal();
            try {
                manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        finish(true);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (logEnabled) {
                            Logger.logWarn("fingerprint not matched");
                        }
                        // A finger that did not match does not end listening; it is handed to the
                        // task's retry().
                        retry();
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (logEnabled) {
                            Logger.logWarn("fingerprint error " + errMsgId + ": " + errString);
                        }
                        // A locked sensor ends listening; a cancel asked for here is no failure.
                        if (errMsgId == ERROR_LOCKOUT) {
                            cancel();
                        } else if (errMsgId == ERROR_TIMEOUT && autoStart) {
                            // Listening starts again with a fresh signal in place of the timed-out
                            // one, and the task does not finish.
                            doAttempt();
                        } else if (!cancellationSignal.isCanceled()) {
                            finish(false);
                        }
                    }
                }, null);
            } catch (Throwable e) {
                // authenticate itself can throw, for example a SecurityException when the
                // fingerprint permission is missing. The error goes to the listener and the
                // attempt ends as failed.
                notifyError(e);
                finish(false);
            }
        }

        @Override
        protected boolean shouldRetry() {
            // The system keeps listening after a finger that did not match, so a new attempt is
            // only made when asked for.
            return false;
        }

        @Override
        protected void doStop() {
            // Only an active signal is cancelled, so stopping twice, or before any attempt, does
            // nothing.
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
        }
    }
}
