package unnamed;

public final class SuspendContinuation extends InterceptableContinuation {
    public int label;
    public ValueHolder context;
    public Object result;
    public ContinuationState flow;

    public SuspendContinuation(Continuation3 continuation3) {
        super(continuation3);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set, so its lower bits are kept alongside the stored
        // result.
        this.label |= Integer.MIN_VALUE;
        return SuspendingCalls.execute(null, this);
    }
}
