/*
 * Continuation for a suspending call on a SuspendOwner: invokeSuspend stores the resumed result,
 * sets label's sign bit while keeping its lower bits, and hands itself back to
 * SuspendOwner.continueSuspend.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendOwnerContinuation extends ContinuationImpl {

   public SuspendOwner delegate;
   public ProfileFetchState resultHolder;
   public Object result;
   public int label;
   public final SuspendOwner owner;

   public SuspendOwnerContinuation(SuspendOwner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SuspendOwner.continueSuspend(this.owner, this);
   }
}
