/*
 * Continuation frame for a suspended InsetsTypes.run call: on resumption it stores the result,
 * sets the top bit of label, and re-enters run with null, false, null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendInvocation extends ContinuationImpl {

    public Function1 transform;
    public StateHolder stateHolder;
    public boolean flag;
    public Object result;
    public int label;

    public SuspendInvocation(Continuation continuation3) {
        super(continuation3);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return InsetsTypes.run(null, false, null, this);
    }
}
