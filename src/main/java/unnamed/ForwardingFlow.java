/*
 * Wraps a flow so the upstream is collected through a ContextualCollector built from the
 * downstream collector, the transformer and the context.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ForwardingFlow implements ValueFlow {
   public final ValueFlow flow;
   public final Transformer transformer;
   public final CollectContext context;

   public ForwardingFlow(ValueFlow flow, Transformer transformer, CollectContext context) {
      this.flow = flow;
      this.transformer = transformer;
      this.context = context;
   }

   @Override
   public final Object collect(ValueCollector collector, Continuation completion) {
      // Passes the suspended marker through so the caller suspends; any other result means
      // collection finished and is reported as Unit.
      Object result = this.flow.collect(new ContextualCollector(collector, this.transformer, this.context), completion);
      return result == SuspendState.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
   }
}
