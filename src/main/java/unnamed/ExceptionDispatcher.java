/*
 * Runs every registered ExceptionHandler on a throwable, then passes it to the current thread's
 * uncaught-exception handler. The handler list is built once when the class is initialised and
 * shared by all calls. A failing handler does not stop the others. Before the final hand-off, the
 * context is attached to the throwable as a suppressed ErrorPayload and CrashState's phase is
 * updated.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class ExceptionDispatcher {
   /**
    * Found by ServiceLoader through ExceptionHandler's own class loader, in discovery order.
    */
   private static final List<ExceptionHandler> handlers = HandlerLists.unmodifiable(HandlerLists.toList(ServiceLoader.load(ExceptionHandler.class, ExceptionHandler.class.getClassLoader()).iterator()));

   public static final void dispatchException(Context2 context, Throwable exception) {
      Iterator<ExceptionHandler> iterator = handlers.iterator();

      while(iterator.hasNext()) {
         try {
            iterator.next().handleException(context, exception);
         } catch (Throwable handlerError) {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, ThrowableMerger.merge(exception, handlerError));
         }
      }

      Thread thread = Thread.currentThread();

      // Attach the context to the exception before handing it to the thread's handler
      try {
         CrashState.Phase previousPhase = CrashState.currentPhase;
         ThrowableHelper.addSuppressed(exception, new ErrorPayload(context));
         CrashState.setPhase(ReportStatus.REPORTED);
      } catch (Throwable reportError) {
         // If attaching the payload fails, the phase records that failure instead of REPORTED, and
         // the original throwable is still reported below.
         CrashState.Phase previousPhase = CrashState.currentPhase;
         CrashState.setPhase(FailureUtils.createFailure(reportError));
      }

      thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
   }
}
