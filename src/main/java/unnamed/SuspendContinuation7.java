/*
 * Continuation for a suspended IndexedEmitter.emit call. On resume it stores the result, sets the
 * sign bit of label, and calls emit again with itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation7 extends InterceptableContinuation {
    public int label;
    public Object result;
    public final IndexedEmitter this$0;

    public SuspendContinuation7(IndexedEmitter indexedEmitter, Continuation3 continuation) {
        super(continuation);
        this.this$0 = indexedEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
