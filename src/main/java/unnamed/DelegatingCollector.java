/*
 * StoreDelegate that forwards to another one. collect wraps the given function in a
 * WrappedTransform before passing it on, and getData returns the delegate's data unchanged.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class DelegatingCollector implements StoreDelegate {
    public final StoreDelegate delegate;

    public DelegatingCollector(StoreDelegate storeDelegate) {
        this.delegate = storeDelegate;
    }

    @Override
    public final Object collect(Function2 biInvoker, ContinuationImpl interceptableContinuation) {
        WrappedTransform transform = new WrappedTransform(biInvoker, null);
        return this.delegate.collect(transform, interceptableContinuation);
    }

    @Override
    public final gL getData() {
        return this.delegate.getData();
    }
}
