/*
 * Continuation holding the state of a suspend call on owner. When the call is resumed, it stores
 * the result and re-enters owner with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper extends ContinuationImpl {
    public final SuspendFunction3 owner;
    public Object result;
    public int label;
    public SuspendFunction3 callback;
    public Object lastValue;

    public SuspendWrapper(SuspendFunction3 function3, Continuation continuation3) {
        super(continuation3);
        this.owner = function3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells owner's invoke that it is resuming with this continuation,
        // not starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
