/*
 * Maps a single success value to a CompletableSource and subscribes itself to that source, passing
 * completion and errors downstream. As an AtomicReference it holds the current upstream
 * Disposable. Each onSubscribe replaces that reference, so dispose reaches whichever stage is
 * live, first the source of the value and then the mapped completable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletableObserver extends AtomicReference
        implements ResultObserver2, Observer, Disposable {

    private static final long serialVersionUID = -2177128922851101253L;

    public final Observer downstream;
    public final Supplier2 mapper;

    public FlatMapCompletableObserver(Observer observer, Supplier2 supplier2) {
        this.downstream = observer;
        this.mapper = supplier2;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // After onSuccess subscribes to the completable, this swaps in the completable's
        // disposable.
        DisposableHelper.replace(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onSuccess(Object obj) {
        CompletableSource completableSource;
        try {
            Object mapped = this.mapper.apply(obj);
            // A null mapper result becomes a downstream error through the catch, instead of
            // failing later.
            KotlinIntrinsics.requireNonNull(mapped, "The mapper returned a null CompletableSource");
            completableSource = (CompletableSource) mapped;
        } catch (Throwable th) {
            // Errors the helper treats as fatal escape here. Every other error is routed to
            // downstream.onError.
            Exceptions.throwIfFatal(th);
            onError(th);
            return;
        }
        // If the observer was disposed while the mapper ran, the mapped completable is never
        // subscribed.
        if (!DisposableHelper.isDisposed((Disposable) get())) {
            completableSource.subscribe(this);
        }
    }
}
