/*
 * Holds the state for resuming a suspended call: invokeSuspend stores the delivered result, sets
 * the top bit of label and re-enters YoutubeVideoUtils.firstOrThrow, passing this object.
 */
package unnamed;

public final class CoroutineContinuation extends InterceptableContinuation {
    public ValueHolder owner;
    public Object result;
    public ContinuationState callback;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return YoutubeVideoUtils.firstOrThrow(null, this);
    }

    public CoroutineContinuation(Continuation continuation) {
        super(continuation);
    }
}
