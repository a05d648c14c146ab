/*
 * Lock-free helpers for an AtomicReference that collects errors. Additions merge into a
 * CompositeException until terminate swaps in the TERMINATED sentinel; after that, additions are
 * refused.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ExceptionWrapper {
   public static final TerminatedSentinel TERMINATED = new TerminatedSentinel("No further exceptions");

   public static boolean addThrowable(AtomicReference reference, Throwable error) {
      while(true) {
         Throwable current = (Throwable)reference.get();
         if(current == TERMINATED) {
            return false;
         }

         Throwable update;
         if(current == null) {
            update = error;
         } else {
            update = new CompositeException(new Throwable[]{current, error});
         }

         // Retries the swap while the reference still holds current. If another thread changed it,
         // the outer loop re-reads the value and rebuilds update.
         do {
            if(reference.compareAndSet(current, update)) {
               return true;
            }
         } while(reference.get() == current);
      }
   }

   public static Throwable terminate(AtomicReference reference) {
      Throwable current = (Throwable)reference.get();
      TerminatedSentinel terminated = TERMINATED;
      Throwable result = current;
      // Returns whatever was held before the swap, so a second call returns the sentinel itself.
      if(current != terminated) {
         result = (Throwable)reference.getAndSet(terminated);
      }

      return result;
   }

   public static RuntimeException wrapAsRuntime(Throwable error) {
      // Errors are thrown here. Other throwables come back as a RuntimeException, with checked
      // ones wrapped, for the caller to throw.
      if(error instanceof Error) {
         throw (Error)error;
      } else {
         RuntimeException result;
         if(error instanceof RuntimeException) {
            result = (RuntimeException)error;
         } else {
            result = new RuntimeException(error);
         }

         return result;
      }
   }
}
