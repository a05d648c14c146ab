/*
 * Coroutine continuation that, when resumed, stores the result and calls the delegate
 * SuspendSource again, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class ResumableContinuation2 extends ContinuationImpl {
    public final SuspendSource delegate;
    public int label;
    public CoroutineScope state;
    public Object value;

    public ResumableContinuation2(SuspendSource delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Setting the sign bit of label marks this continuation as being resumed, which the
        // delegate's state machine reads.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
