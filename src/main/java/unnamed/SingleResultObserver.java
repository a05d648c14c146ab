/*
 * Moves the delivery of one upstream result onto a scheduler. onSuccess, onError and onCancel each
 * store their outcome, schedule this object as a Runnable and swap the held disposable for the
 * scheduled one. run then hands the outcome to downstream when the scheduler runs it. The
 * AtomicReference base holds whichever disposable is current: first the upstream's, later the
 * scheduled task's.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleResultObserver extends AtomicReference implements ResultObserver2, Disposable2, Runnable {
    private static final long serialVersionUID = 8571289934935992137L;
    public Object value;
    public Throwable error;
    public final ResultObserver2 downstream;
    public final Scheduler2 scheduler;

    public SingleResultObserver(ResultObserver2 downstream, Scheduler2 scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void onCancel() {
        DisposableHelper2.replace(this, scheduler.schedule(this));
    }

    @Override
    public final void onSubscribe(Disposable2 d) {
        // Only the first subscription is accepted and forwarded, with this object given to
        // downstream as its handle.
        if (DisposableHelper2.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onError(Throwable throwable) {
        error = throwable;
        DisposableHelper2.replace(this, scheduler.schedule(this));
    }

    @Override
    public final void onSuccess(Object value) {
        this.value = value;
        DisposableHelper2.replace(this, scheduler.schedule(this));
    }

    @Override
    public final void run() {
        // Checks error first, then value; with neither stored, the outcome was a cancel. Each
        // field is cleared before delivery.
        Throwable cancelReason = this.error;
        ResultObserver2 downstream = this.downstream;
        if (cancelReason != null) {
            this.error = null;
            downstream.onError(cancelReason);
        } else {
            Object value = this.value;
            if (value != null) {
                this.value = null;
                downstream.onSuccess(value);
            } else {
                downstream.onCancel();
            }
        }
    }
}
