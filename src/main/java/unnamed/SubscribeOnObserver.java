/*
 * Forwards subscription, success and error to a downstream observer while holding the upstream
 * disposable in itself, an AtomicReference. On cancellation it clears that reference and
 * subscribes the stored MaybeSource with a LoginResult built from the downstream and this
 * observer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver extends AtomicReference implements ResultObserver2, Disposable2 {
    private static final long serialVersionUID = -2223459372976438024L;
    public final ResultObserver2 downstream;
    public final MaybeSource worker;

    public SubscribeOnObserver(ResultObserver2 obj, MaybeSource consumerSingleObserver) {
        this.downstream = obj;
        this.worker = consumerSingleObserver;
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onCancel() {
        Disposable2 disposable2 = (Disposable2) get();
        // Nothing happens once disposed; if another thread changed the reference after the read,
        // compareAndSet fails and no subscription is made.
        if (disposable2 == DisposableHelper2.DISPOSED) return;
        if (!compareAndSet(disposable2, null)) return;
        LoginResult loginResult = new LoginResult(13, this.downstream, this);
        this.worker.subscribe(loginResult);
    }

    @Override
    public final void onSubscribe(Disposable2 disposable2) {
        // setOnce accepts only the first disposable; when it refuses, the downstream is not told
        // of the subscription.
        if (!DisposableHelper2.setOnce(this, disposable2)) return;
        this.downstream.onSubscribe(this);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onSuccess(Object result) {
        this.downstream.onSuccess(result);
    }
}
