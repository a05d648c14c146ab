package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that stores the state of a suspended call to {@link SuspendOwner#process} and
 * resumes it from {@code invokeSuspend}.
 */
public final class SuspendContinuation5 extends ContinuationImpl {

    public final SuspendOwner outer;

    public SuspendDelegate delegate;
    public String[] args;
    public SuspendOwner owner;
    public String name;
    public int index;
    public int count;
    public Object result;
    public int state;
    public int label;

    public SuspendContinuation5(SuspendOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.outer = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entering process, which receives this continuation as its last
        // argument.
        this.result = result;
        // Sets the sign bit and keeps the low bits. For example, label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        SuspendOwner owner = this.outer;
        return SuspendOwner.process(owner, null, 0, this);
    }
}
