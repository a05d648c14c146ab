package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
   public final CallerContext callerContext;
   public final ResultListener listener;
   public final ResultBase config;
   public final SuspendBlock context;

   public ContextHolder(BiInvoker block, ResultListener listener, ResultBase config, CallerContext callerContext) {
      // A null callerContext fails here. A block that is not a SuspendBlock throws
      // ClassCastException.
      Intrinsics.checkNotNullParameter(callerContext, "callerContext");
      this.context = (SuspendBlock)block;
      this.listener = listener;
      this.config = config;
      this.callerContext = callerContext;
   }
}
