/*
 * Continuation that keeps the iterator, items, latest result and label of
 * BackpressureHelper.process between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation4 extends ContinuationImpl {
    public Iterator iterator;
    public Serializable items;
    public Object result;
    public int label;

    public SuspendContinuation4(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks label before process is re-entered with this continuation and null
        // arguments, so its state comes from these fields.
        this.label |= Integer.MIN_VALUE;
        return BackpressureHelper.process(null, null, this);
    }
}
