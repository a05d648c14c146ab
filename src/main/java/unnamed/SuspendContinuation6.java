/*
 * Coroutine continuation that stores each resumed result and re-enters its owner's process method,
 * passing itself as the state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation6 extends ContinuationImpl {

    public final SuspendOwner owner;
    public int label;
    public Object result;
    public CoroutineFrame frame;

    public SuspendContinuation6(SuspendOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits of label for process to read.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
