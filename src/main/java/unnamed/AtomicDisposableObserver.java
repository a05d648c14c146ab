/*
 * Child observer for a merging parent. It keeps its upstream Disposable2 in the AtomicReference it
 * extends, so dispose acts on that reference. On completion or error it first removes itself from
 * the parent's disposables, then passes the signal on to the parent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableObserver extends AtomicReference<Disposable2> implements Subscriber2, Disposable2 {
    private static final long serialVersionUID = 8606673141535671828L;
    public final MergeCompletionParent parent;

    public AtomicDisposableObserver(MergeCompletionParent parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {
        MergeCompletionParent parent = this.parent;
        // Removing first means the parent's onComplete runs with this observer already out of its
        // disposables.
        parent.disposables.remove(this);
        parent.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable2 disposable) {
        DisposableHelper2.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onError(Throwable th) {
        MergeCompletionParent parent = this.parent;
        parent.disposables.remove(this);
        parent.onError(th);
    }
}
