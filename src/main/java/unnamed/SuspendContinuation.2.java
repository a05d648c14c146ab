package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds a suspended call's locals between suspension points. Each resume re-enters the owner's
 * handler with this object.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public PendingValue pending;
    public ResumeHandle handle;
    public CoroutineContext context;
    public ResumeHandle nextHandle;
    public boolean completed;
    public Object result;
    public int label;
    public final ResultHandler owner;

    public SuspendContinuation(ResultHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the resumed value first, so the handler reads it once it is re-entered.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        label |= 0x80000000;
        return owner.onSuccessHandler(false, null, this);
    }
}
