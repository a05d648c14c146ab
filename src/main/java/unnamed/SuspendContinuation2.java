/*
 * Continuation for collecting a flow. invokeSuspend stores the resumed value, sets the label's
 * sign bit to mark a resumption, and calls collect again with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
    public FlowCollector collector;
    public int label;
    public final CollectingFlow flow;
    public Object result;

    public SuspendContinuation2(CollectingFlow collectingFlow, Continuation3 continuation) {
        super(continuation);
        this.flow = collectingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
