/*
 * Runs an operation in repeated attempts up to a limit. The subclass performs the work in
 * doAttempt and reports each outcome by calling retry, finish or cancel. Callback events are
 * posted to the main looper, so they arrive after the state change that caused them. Once stop has
 * run, the stopped flag turns retry, finish and cancel into no-ops until start or resume clears
 * it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class RetryingTask {

    public interface OnErrorListener {
        void onError(Throwable error);
    }

    public interface Callback2 {
        void onRetryDelay(int retriesLeft);
        void onSuccess();
        void onCancel();
        void onFinished(boolean success);
    }

    private Callback2 callback;
    private int retryCount = 0;
    private int maxRetries = 3;
    private boolean cancelled = false;
    private boolean paused = false;
    private boolean armed = false;
    private boolean stopped = false;
    private OnErrorListener errorListener;
    protected Context context;
    private Handler handler;

    public RetryingTask(Context context, OnErrorListener errorListener) {
        this.context = context;
        this.errorListener = errorListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Resets the count and the stopped flag, then runs the first attempt at once on the calling
     * thread.
     */
    public void start(int maxRetries, Callback2 callback) {
        this.maxRetries = maxRetries;
        this.callback = callback;
        armed = true;
        stopped = false;
        retryCount = 0;
        doAttempt();
    }

    protected void setPaused(boolean v) {
        paused = v;
    }

    protected void setCancelled(boolean v) {
        cancelled = v;
    }

    protected void post(Runnable r) {
        handler.post(r);
    }
    
    public void resume() {
        // Runs only after start, with a callback set, while attempts remain; it clears stopped so
        // the new attempt's outcome is reported.
        if (armed && callback != null && retryCount < maxRetries) {
            stopped = false;
            doAttempt();
        }
    }

    protected void cancel() {
        if (stopped) {
            return;
        }
        // Setting the count to the limit keeps resume from starting another attempt.
        retryCount = maxRetries;
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.onCancel();
                }
            });
        }
        stop();
    }

    protected void retry() {
        if (stopped) {
            return;
        }
        // With maxRetries 3, the first retry gives onRetryDelay(2) and the second gives
        // onRetryDelay(1), and the third calls finish(false), so there are three attempts in all.
        this.retryCount++;
        if (this.retryCount < this.maxRetries) {
            if (callback != null) {
                final int left = this.maxRetries - this.retryCount;
                post(new Runnable() {
                    public void run() {
                        callback.onRetryDelay(left);
                    }
                });
            }
            // If shouldRetry returns false, no attempt runs but the task is not stopped, so resume
            // can try again while the count is below the limit.
            if (shouldRetry()) {
                doAttempt();
            }
        } else {
            finish(false);
        }
    }

    protected void finish(final boolean success) {
        if (stopped) {
            return;
        }
        // onSuccess fires only when the very first attempt succeeds; a success after retries, or
        // any failure, goes to onFinished.
        final boolean immediateFinish = success && this.retryCount == 0;
        this.retryCount = this.maxRetries;
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    if (immediateFinish) {
                        callback.onSuccess();
                    } else {
                        callback.onFinished(success);
                    }
                }
            });
        }
        stop();
    }

    protected abstract void doAttempt();

    protected abstract void doStop();

    protected void notifyError(Throwable error) {
        if (errorListener != null && error != null) {
            errorListener.onError(error);
        }
    }

    protected boolean shouldRetry() {
        return true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        // True only when both flags were set through setCancelled and setPaused; cancel and finish
        // leave these flags unchanged.
        return cancelled && paused;
    }

    public void stop() {
        // The flag is set before doStop, so retry, finish or cancel called from within doStop
        // returns early.
        stopped = true;
        doStop();
    }
}
