/*
 * A continuation whose invokeSuspend records the value it is resumed with and then re-enters code,
 * passing itself back. It re-enters ResultHandler.onSuccessHandler when an owner is set, and
 * SuspendingCalls.execute otherwise.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public ValueHolder context;
    public Object result;
    public ContinuationState flow;
    public Object first;
    public Object second;
    public PendingValue pending;
    public ResumeHandle handle;
    public CoroutineContext callContext;
    public ResumeHandle nextHandle;
    public boolean completed;
    public final ResultHandler owner;

    /**
     * Without an owner, every resume goes to SuspendingCalls.execute.
     */
    public SuspendContinuation(Continuation continuation3) {
        super(continuation3);
        this.owner = null;
    }

    /**
     * Frame of ResultHandler.onSuccessHandler: holds its locals between suspension points, and each
     * resume re-enters the handler with this object.
     */
    public SuspendContinuation(ResultHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, and the other bits of label are kept for the re-entered call
        // to read.
        this.label |= Integer.MIN_VALUE;
        if (this.owner != null) {
            return this.owner.onSuccessHandler(false, null, this);
        }
        return SuspendingCalls.execute(null, this);
    }
}
