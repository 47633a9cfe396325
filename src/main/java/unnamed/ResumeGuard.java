/*
 * Settles a race between a caller in awaitResult and a result arriving through resumeWith with one
 * compare-and-set on _decision, so only one side wins. If awaitResult wins, it returns the
 * suspended marker and the later result is dispatched to the intercepted continuation. If the
 * result wins, awaitResult reads and unboxes the current state itself. A second suspend or resume
 * throws IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A coroutine whose result is either returned from {@link #awaitResult()} or
 * delivered to the wrapped continuation, but never both.
 */
public final class ResumeGuard<T> extends DeferredSubscriber<T> {
  // 0 - initial
  // 1 - suspended (awaitResult was called)
  // 2 - resumed
  private volatile int _decision = 0;

  /**
   * The updater finds _decision by name, so renaming that field makes class initialisation fail.
   */
  private static final AtomicIntegerFieldUpdater DECISION_UPDATER =
    AtomicIntegerFieldUpdater.newUpdater(ResumeGuard.class, "_decision");

  public ResumeGuard(ExecutionContext context, Observer<? super T> cont) {
    super(context, cont);
  }

  /**
   * Moves 0 to 1. Returns false if a result already arrived (2). The loop repeats only when a
   * concurrent write beats the CAS.
   */
  private final boolean trySuspend() {
    do {
      int cur = _decision;
      if (cur != 0) {
        if (cur != 2) {
          throw new IllegalStateException("Already suspended".toString());
        }
        return false;
      }
    } while (!DECISION_UPDATER.compareAndSet(this, 0, 1));
    return true;
  }

  /**
   * Moves 0 to 2. Returns false when awaitResult already suspended (1), which tells the caller to
   * dispatch.
   */
  private final boolean tryResume() {
    do {
      int cur = _decision;
      if (cur != 0) {
        if (cur != 1) {
          throw new IllegalStateException("Already resumed".toString());
        }
        return false;
      }
    } while (!DECISION_UPDATER.compareAndSet(this, 0, 2));
    return true;
  }

  @Override
  protected void resumeWith(Object result) {
    this.resumeWithImpl(result);
  }

  public final Object awaitResult() {
    try {
      if (this.trySuspend()) {
        return SuspendHelper.suspendedMarker();
      }

      // The result arrived first, so the current state is read here. A FailedResult is thrown as
      // its cause instead of being returned.
      Object state = StateBoxes.unbox(this.currentState());
      if (state instanceof FailedResult) {
        throw ((FailedResult) state).cause;
      }
      return state;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Override
  protected void resumeWithImpl(Object result) {
    // Winning the CAS means awaitResult has not run yet and will read the state itself, so nothing
    // is dispatched.
    if (this.tryResume()) {
      return;
    }

    // Losing means the caller already got the suspended marker, so the recovered result goes to
    // the intercepted continuation.
    ResumeDispatcher.resumeDefault(
      SuspendHelper.intercepted(this.continuation),
      ResultRecovery.recover(result, this.continuation),
      null,
      2,
      null
    );
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged, and the return type
    // lets callers write throw.
    throw (T) thrown;
  }
}
