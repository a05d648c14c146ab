/*
 * Observes a single-value source and forwards success to downstream. On error, it switches to a
 * fallback source read from nextFunction.payload and subscribes a relay that reports to the same
 * downstream. The object itself, as an AtomicReference, holds the upstream disposable.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResumeNextObserver extends AtomicReference implements SingleObserver, Disposable2 {

    private static final long serialVersionUID = -5314538511045349925L;

    public final SingleObserver downstream;
    public final TaskRunner nextFunction;

    public SingleResumeNextObserver(SingleObserver actual, TaskRunner nextFunction) {
        this.downstream = actual;
        this.nextFunction = nextFunction;
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        // Only the first upstream disposable is stored. Downstream receives this object, so
        // disposing it from downstream cancels the upstream.
        if (DisposableHelper2.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onError(Throwable e) {
        SingleObserver observer = downstream;

        BaseSource source;

        try {
            Object payload = nextFunction.payload;
            // A null payload throws here. The original error and this failure then reach
            // downstream together as a CompositeException.
            Intrinsics.checkNotNullValue(payload, "The nextFunction returned a null SingleSource.");
            source = (BaseSource) payload;
        } catch (Throwable ex) {
            BackpressureHelper.throwIfFatal(ex);
            observer.onError(new CompositeException(e, ex));
            return;
        }

       // The fallback is subscribed with a new object built from this observer and the same
       // downstream, so its outcome reaches the original observer. On this path the original error
       // e is not passed on.
       source.subscribe(new LoginResult(27, this, observer));
    }

    @Override
    public final void onSuccess(Object value) {
        downstream.onSuccess(value);
    }
}
