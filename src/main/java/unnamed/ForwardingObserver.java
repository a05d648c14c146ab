/*
 * Observer that forwards every signal unchanged to downstream and can itself be disposed. The
 * upstream disposable lives in a separate reference, while the inherited AtomicReference is a
 * second slot. dispose clears both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingObserver extends AtomicReference implements ValueObserver, DisposableRef {
    private static final long serialVersionUID = 8094547886072529208L;
    public final ValueObserver downstream;

    /**
     * Holds the subscription given in onSubscribe, apart from this object's own inherited slot.
     */
    public final AtomicReference upstream = new AtomicReference();

    public ForwardingObserver(ValueObserver observer) {
        this.downstream = observer;
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    @Override
    public final void onSubscribe(DisposableRef disposable) {
        // Stored through setOnce on the separate upstream slot.
        DisposableRefs.setOnce(this.upstream, disposable);
    }

    @Override
    public final void dispose() {
        DisposableRefs.dispose(this.upstream);
        // Disposes whatever is held in this object's own inherited reference slot.
        DisposableRefs.dispose(this);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
