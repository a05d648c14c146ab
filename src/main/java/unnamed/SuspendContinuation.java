package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public ValueHolder context;
    public Object result;
    public ContinuationState flow;

    public SuspendContinuation(Continuation continuation3) {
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
