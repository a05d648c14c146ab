/*
 * Inner observer for one single-value source in a merge. Each result goes to the shared
 * MergeCoordinator: the source emits it directly when it wins the drain guard and there is demand,
 * and otherwise queues it for the drain loop. The coordinator's own atomic integer is the drain
 * guard, wip counts active sources, and errors collects failures. When concurrency is bounded, a
 * finished source asks upstream for one more item to fill its slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * As an AtomicReference, this holds its own upstream Disposable, so dispose and setOnce work on
 * this object directly.
 */
public final class MergeInnerSubscriber extends AtomicReference<Disposable2> implements ResultObserver2, Disposable2 {
    private static final long serialVersionUID = -502562646270949838L;

    public final MergeCoordinator parent;

    public MergeInnerSubscriber(MergeCoordinator mergeCoordinator) {
        this.parent = mergeCoordinator;
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onComplete() {
        MergeCoordinator mergeCoordinator = this.parent;
        CompositeDisposable2 disposables = mergeCoordinator.disposables;
        disposables.delete(this);
        int state = mergeCoordinator.get();
        AtomicInteger wip = mergeCoordinator.wip;
        int maxConcurrency = mergeCoordinator.maxConcurrency;
        // The fast path runs only when this thread moves the guard from 0 to 1. Otherwise another
        // thread is draining, so this source just leaves the active count and asks for a drain.
        if (state != 0 || !mergeCoordinator.compareAndSet(0, 1)) {
            wip.decrementAndGet();
            if (maxConcurrency != Integer.MAX_VALUE) {
                mergeCoordinator.upstream.request(1L);
            }
            mergeCoordinator.drain();
            return;
        }
        // Termination is signalled here only when this was the last active source and nothing is
        // queued. Collected errors then take priority over completion.
        boolean done = wip.decrementAndGet() == 0;
        SpscArrayQueue spscArrayQueue = (SpscArrayQueue) mergeCoordinator.queue.get();
        if (done && (spscArrayQueue == null || spscArrayQueue.isEmpty())) {
            CompositeError compositeError = mergeCoordinator.errors;
            Throwable error = ExceptionHelper.terminate(compositeError);
            Subscriber subscriber = mergeCoordinator.downstream;
            if (error != null) {
                subscriber.onError(error);
                return;
            } else {
                subscriber.onComplete();
                return;
            }
        }
        if (maxConcurrency != Integer.MAX_VALUE) {
            mergeCoordinator.upstream.request(1L);
        }
        // If other threads bumped the guard while this one held it, their work is still pending,
        // so the drain loop picks it up.
        if (mergeCoordinator.decrementAndGet() != 0) {
            mergeCoordinator.drainLoop();
        }
    }

    @Override
    public final void onError(Throwable e) {
        MergeCoordinator mergeCoordinator = this.parent;
        CompositeDisposable2 disposables = mergeCoordinator.disposables;
        disposables.add(this);
        CompositeError compositeError = mergeCoordinator.errors;
        // Only a recorded error cancels upstream and all other inner sources. An error that can no
        // longer be recorded goes to the global error handler instead.
        if (ExceptionHelper.addThrowable(compositeError, e)) {
            mergeCoordinator.upstream.cancel();
            disposables.dispose();
            mergeCoordinator.wip.decrementAndGet();
            mergeCoordinator.drain();
            return;
        }
        DrawableUtils.reportError(e);
    }

    @Override
    public final void onSubscribe(Disposable2 disposable2) {
        DisposableHelper2.setOnce(this, disposable2);
    }

    @Override
    public final void onSuccess(Object value) {
        MergeCoordinator mergeCoordinator = this.parent;
        mergeCoordinator.disposables.delete(this);
        // The same 0-to-1 guard choice as in onComplete decides between direct emission and
        // queuing.
        if (mergeCoordinator.get() == 0 && mergeCoordinator.compareAndSet(0, 1)) {
            boolean done = mergeCoordinator.wip.decrementAndGet() == 0;
            AtomicLong requested = mergeCoordinator.requested;
            // With outstanding demand the value is emitted at once and one unit of demand is
            // consumed. Without demand it is queued and waits for a later request.
            if (requested.get() != 0) {
                mergeCoordinator.downstream.onNext(value);
                SpscArrayQueue spscArrayQueue = (SpscArrayQueue) mergeCoordinator.queue.get();
                if (done && (spscArrayQueue == null || spscArrayQueue.isEmpty())) {
                    CompositeError compositeError = mergeCoordinator.errors;
                    Throwable error = ExceptionHelper.terminate(compositeError);
                    if (error != null) {
                        mergeCoordinator.downstream.onError(error);
                        return;
                    } else {
                        mergeCoordinator.downstream.onComplete();
                        return;
                    }
                }
                BackpressureHelper.produced(requested, 1L);
                if (mergeCoordinator.maxConcurrency != Integer.MAX_VALUE) {
                    mergeCoordinator.upstream.request(1L);
                }
            } else {
                SpscArrayQueue queue = mergeCoordinator.getOrCreateQueue();
                // Several inner sources can offer to the same single-producer queue, so each offer
                // locks the queue.
                synchronized (queue) {
                    queue.offer(value);
                }
            }
            if (mergeCoordinator.decrementAndGet() != 0) {
                mergeCoordinator.drainLoop();
                return;
            }
            return;
        }
        // Slow path: the value is queued and the active count dropped, and the drain loop runs
        // only if the guard was 0, meaning no other thread is draining.
        SpscArrayQueue queue2 = mergeCoordinator.getOrCreateQueue();
        synchronized (queue2) {
            queue2.offer(value);
        }
        mergeCoordinator.wip.decrementAndGet();
        if (mergeCoordinator.getAndIncrement() != 0) {
            return;
        }
        mergeCoordinator.drainLoop();
    }
}
