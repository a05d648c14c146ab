/*
 * Runs an array of completable sources strictly in sequence. Each source's completion calls drain,
 * which subscribes to the next source. After the last one, drain completes downstream, while an
 * error from any source passes straight downstream. The inherited atomic integer counts pending
 * drain requests, so a source that completes inside subscribe does not recurse; the running loop
 * picks up that extra request instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletableObserver extends AtomicInteger implements Subscriber2 {
    private static final long serialVersionUID = -7965400327305809232L;
    public final Subscriber2 downstream;
    public int index;
    public final CompletableStep[] sources;
    /**
     * Tracks the current source's disposable; disposing it stops the drain loop.
     */
    public final CompositeDisposable3 disposables = new CompositeDisposable3();

    public ConcatCompletableObserver(Subscriber2 downstream, CompletableStep[] sources) {
        this.downstream = downstream;
        this.sources = sources;
    }

    @Override
    public final void onComplete() {
        drain();
    }

    // Subscribes to the sources one after another; completes downstream after the last one
    public final void drain() {
        CompositeDisposable3 disposables = this.disposables;
        if (disposables.isDisposed()) {
            return;
        }
        // Only the caller that moves the counter from 0 runs the loop; others just leave their
        // increment behind for it.
        if (getAndIncrement() != 0) {
            return;
        }
        do {
            if (disposables.isDisposed()) {
                return;
            }
            int i = this.index;
            this.index = i + 1;
            CompletableStep[] completableSourceArr = this.sources;
            // With two sources, index reaches 2 after both have completed, and downstream
            // completes; with an empty array the first drain completes at once.
            if (i == completableSourceArr.length) {
                this.downstream.onComplete();
                return;
            }
            completableSourceArr[i].subscribe(this);
        } while (decrementAndGet() != 0);
    }

    @Override
    public final void onSubscribe(Disposable2 disposable2) {
        CompositeDisposable3 compositeDisposable3 = this.disposables;
        // Stores each new source's disposable in the shared container so disposal reaches the
        // current one.
        DisposableHelper2.replace(compositeDisposable3, disposable2);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
