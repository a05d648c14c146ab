/*
 * Observer that keeps its upstream Disposable2 in itself as an AtomicReference, so dispose and
 * both terminal callbacks act on that one slot. Completion or error marks the slot disposed, and
 * errors then go to the global handler wrapped as OnErrorNotImplementedException.
 */
package unnamed;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceObserver extends AtomicReference implements Subscriber2, Disposable2 {
    private static final long serialVersionUID = -7545121636549663526L;

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        // The helper sets the slot only once.
        DisposableHelper2.setOnce(this, d);
    }

    @Override
    public final void onComplete() {
        lazySet(DisposableHelper2.DISPOSED);
    }

    @Override
    public final void onError(Throwable e) {
        lazySet(DisposableHelper2.DISPOSED);
        GlobalErrorHandler.onError(new OnErrorNotImplementedException(e));
    }
}
