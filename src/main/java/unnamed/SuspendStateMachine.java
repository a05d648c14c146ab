/*
 * Resumable state holder for body.collect, whose saved fields keep values across suspension. Each
 * resume records the result, sets the sign bit of label and re-enters collect with this object.
 */
package unnamed;

public final class SuspendStateMachine extends InterceptableContinuation {
    public Object result;
    public int label;
    public FlowValue savedValue;
    public FlowSink savedIterator;
    public FlowOperator savedFunction;
    public final FlowOperator body;

    public SuspendStateMachine(FlowOperator function2, Continuation3 continuation) {
        super(continuation);
        this.body = function2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.body.collect(null, this);
    }

}
