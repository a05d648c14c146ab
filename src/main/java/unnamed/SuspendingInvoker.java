/*
 * A coroutine continuation for DispatchHolder.executeSuspending: on resume it stores the result,
 * flags label and calls executeSuspending again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingInvoker extends ContinuationImpl {
    public final DispatchHolder owner;
    public SuspendFrame frame;
    public Object result;
    public int label;
    public DispatchHolder collectorState;

    public SuspendingInvoker(
            final DispatchHolder dispatchHolder, final ContinuationImpl ds) {
        super(ds);
        this.owner = dispatchHolder;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which Kotlin state machines read to tell a resumed frame
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        final DispatchHolder owner = this.owner;
        return owner.executeSuspending(this);
    }
}
