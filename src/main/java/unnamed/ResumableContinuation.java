package unnamed;

public final class ResumableContinuation extends InterceptableContinuation {
    public final SuspendingSource owner;
    public Object result;
    public int label;

    public ResumableContinuation(SuspendingSource suspendingSource, InterceptableContinuation interceptableContinuation) {
        super(interceptableContinuation);

        this.owner = suspendingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so execute continues the suspended
        // state machine.
        this.label |= Integer.MIN_VALUE;

        return this.owner.execute(null, this);
    }
}
