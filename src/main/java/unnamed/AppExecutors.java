/*
 * Pairs a background executor, wrapped once in SerialExecutor, with a main-thread executor built
 * on a Handler. Work passed to executeOnBackground and work run through getBackgroundExecutor()
 * share that one wrapper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs work on a serial background executor and posts work to the main thread.
 */
public class AppExecutors implements ManagerConfig {

    private final SerialExecutor backgroundExecutor;

    private final Executor mainExecutor;

    /**
     * Bound to the main looper explicitly, so the object can be constructed on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppExecutors(Executor backgroundExecutor) {
        this.backgroundExecutor = new SerialExecutor(backgroundExecutor);
        // Adapts postToMainThread to the Executor interface, so APIs that take an Executor deliver
        // their callbacks on the main thread.
        this.mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                postToMainThread(command);
            }
        };
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }


    @Override
    public SerialExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
