package unnamed;

public final class ResumableContinuation2 extends InterceptableContinuation {
    public final SuspendSource delegate;
    public int label;
    public CoroutineScope2 state;
    public Object value;

    public ResumableContinuation2(SuspendSource delegate, InterceptableContinuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
