/*
 * Continuation frame that stores a resumed value and re-enters its owner's execute method so the
 * suspended call continues.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public final SuspendingSource owner;
    public Object result;
    public int label;

    public ResumableContinuation(SuspendingSource suspendingSource, ContinuationImpl interceptableContinuation) {
        super(interceptableContinuation);

        this.owner = suspendingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its low bits, a flag for execute to read.
        this.label |= Integer.MIN_VALUE;

        return this.owner.execute(null, this);
    }
}
