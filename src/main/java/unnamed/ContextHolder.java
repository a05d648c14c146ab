/*
 * Bundles a suspending block with a listener, a ResultBase and a caller context into one holder
 * whose fields are set once in the constructor; only callerContext is checked for null.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
   public final CallerContext callerContext;
   public final ResultListener listener;
   public final ResultBase config;
   public final SuspendLambda context;

   public ContextHolder(Function2 block, ResultListener listener, ResultBase config, CallerContext callerContext) {
      // A null callerContext fails here. A block that is not a SuspendLambda throws
      // ClassCastException.
      Intrinsics.checkNotNullParameter(callerContext, "callerContext");
      // The same block object is kept, now typed as SuspendLambda.
      this.context = (SuspendLambda)block;
      this.listener = listener;
      this.config = config;
      this.callerContext = callerContext;
   }
}
