/*
 * Holds the saved state of a two-argument suspend function and, when resumed, stores the result
 * and calls that function again with itself as the continuation.
 */
package unnamed;

public final class ChainedContinuation extends InterceptableContinuation {

    public Object result;

    public int label;

    public Object L$0;

    public FlowCollector L$1;

    public final SuspendFunction2 this$0;

    public ChainedContinuation(SuspendFunction2 suspendFunction, Continuation3 continuation) {
        super(continuation);
        this.this$0 = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption and leaves the low bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke(null, this);
    }
}
