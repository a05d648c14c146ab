/*
 * Passes success, error and cancel signals straight to a downstream observer. It holds the
 * upstream disposable in itself, as an AtomicReference, plus a composite of extra resources.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleDisposableObserver extends AtomicReference implements ResultObserver2, Disposable2 {
    private static final long serialVersionUID = 8571289934935992137L;
    public final ResultObserver2 downstream;

    public final CompositeDisposable3 resources = new CompositeDisposable3();

    public SingleDisposableObserver(ResultObserver2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable2 resource) {
        // The upstream resource is stored on this reference through DisposableHelper2, which is
        // how dispose below reaches it.
        DisposableHelper2.setResource(this, resource);
    }

    @Override
    public final void onSuccess(Object value) {
        downstream.onSuccess(value);
    }

    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public final void dispose() {
        // dispose runs on the held upstream reference first, then on the composite of extra
        // resources.
        DisposableHelper2.dispose(this);
        DisposableHelper2.dispose(resources);
    }

    @Override
    public final void onCancel() {
        downstream.onCancel();
    }
}
