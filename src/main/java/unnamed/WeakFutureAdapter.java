/*
 * JobCanceller whose future operations all forward to a FutureTagDescription built around this
 * adapter. The owner is reached only through the weak reference, so the adapter does not keep it
 * alive; after a successful cancel the owner's tag and completer are dropped and its future is set
 * to null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that only weakly references its owner and delegates to an inner future.
 */
public final class WeakFutureAdapter implements JobCanceller {

    public final WeakReference ownerRef;

    public final FutureTagDescription delegate;

    public WeakFutureAdapter(FutureCompleter owner) {
        this.delegate = new FutureTagDescription(this);
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    /**
     * Cancels the delegate and, when that succeeds, clears the owner if it is still reachable.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The owner is read once, before cancelling, so the later checks see one consistent
        // reference even if the owner is collected in the meantime.
        FutureCompleter owner = (FutureCompleter)this.ownerRef.get();
        boolean cancelled = this.delegate.cancel(mayInterruptIfRunning);
        if (cancelled && owner != null) {
            owner.tag = null;
            owner.completer = null;
            owner.future.set(null);
        }

        return cancelled;
    }

    @Override
    public final boolean isCancelled() {
        // Cancelled means the delegate's stored value is a Cancellation marker.
        return this.delegate.value instanceof Cancellation;
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
