/*
 * Turns each upstream item into an inner source and merges the inner sources' values into one
 * downstream stream without exceeding downstream demand. onNext maps the item through mapper and
 * subscribes a MergeInnerSubscriber that is kept in set. drainLoop emits from the shared queue
 * that getOrCreateQueue provides. The object's own AtomicInteger value counts pending drain
 * requests, so only one thread runs drainLoop at a time. active counts the upstream plus each live
 * inner source, and the stream ends once it reaches zero and the queue is empty, or as soon as an
 * error has been collected.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Maps each upstream item to an optional source and merges the produced values
// into the downstream while honouring its requested amount.
public final class MergeCoordinator extends AtomicInteger implements FlowSubscriber, FlowSubscription {

    private static final long serialVersionUID = 8600231336733376951L;

    public final FlowSubscriber downstream;

    public final Supplier2 mapper;

    /**
     * The initial upstream request; Integer.MAX_VALUE asks for Long.MAX_VALUE and turns off
     * refilling in drainLoop.
     */
    public final int maxConcurrency;

    /**
     * Holds the inner subscribers so that cancel and onError can dispose all of them at once.
     */
    public final CompositeDisposable2 set;

    /**
     * Outstanding downstream demand, raised by request and lowered by drainLoop after it emits.
     */
    public final AtomicLong requested;

    /**
     * Starts at 1 for the upstream itself and goes up by one for each inner source.
     */
    public final AtomicInteger active;

    public final CompositeError errors;

    public final AtomicReference<BufferQueue> queue;

    /**
     * Volatile so that a drainLoop running on another thread sees a cancel.
     */
    public volatile boolean cancelled;

    public FlowSubscription subscription;

    public MergeCoordinator(FlowSubscriber subscriber, Supplier2 function, int maxConcurrency) {
        this.downstream = subscriber;
        this.mapper = function;
        this.maxConcurrency = maxConcurrency;
        this.requested = new AtomicLong();
        this.set = new CompositeDisposable2(0);
        this.errors = new CompositeError();
        this.active = new AtomicInteger(1);
        this.queue = new AtomicReference<BufferQueue>();
    }

    @Override
    public final void cancel() {
        // The flag is set first so that a drain already running clears the queue and stops instead
        // of emitting.
        this.cancelled = true;
        this.subscription.cancel();
        this.set.dispose();
    }

    public final void    clearQueue() {
        
        BufferQueue queue = (BufferQueue) (BufferQueue) this.queue.get();
        if (queue != null) {
            queue.clear();
        }
        return;
    }

    public final void drain() {
        // Only the caller that moves the counter from 0 enters the loop; other callers just add
        // work that the running loop picks up.
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

        // Emits queued values up to the requested amount and terminates once
        // the upstream and all inner sources are done or an error was recorded.
        public final void    drainLoop() {
            var downstream = this.downstream;
            var active = this.active;
            var _q = this.queue;
            // Starts at 1 to match the increment that let this caller in.
            var missed = 1;
            while (true) {
                var requested = this.requested.get();
                var emitted = 0L;
                while (emitted != requested) {
                    if (this.cancelled) {
                        this.clearQueue();
                        return;
                    }

                    // Checked before each value, so a recorded error ends the stream ahead of any
                    // values still queued.
                    var ex = (Throwable) this.errors.get();
                    if (ex != null) {
                        var toEmit = this.errors;
                        ex = (ThrowableHelper.terminate(toEmit));
                        this.clearQueue();
                        downstream.onError(ex);
                        return;
                    }
                    var isActiveEmpty = active.get() == 0;

                    var q = _q.get();
                    var v = q != null ? q.poll() : null;

                    var empty = v == null;

                    // Completion requires both no active source and nothing left to poll.
                    if (isActiveEmpty && empty) {
                        var toEmit = this.errors;
                        ex = (ThrowableHelper.terminate(toEmit));
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    } else if (empty) {
                        break;
                    } else {
                        downstream.onNext(v);

                        emitted++;
                    }
                }

                // When demand is used up, terminal states are still checked so completion is sent
                // without a new request, e.g. requested 2, emitted 2, active 0 and an empty queue
                // leads to onComplete.
                if (emitted == requested) {
                    if (this.cancelled) {
                        this.clearQueue();
                        return;
                    }

                    var ex = (Throwable) this.errors.get();
                    if (ex != null) {
                        var toEmit = this.errors;
                        ex = (ThrowableHelper.terminate(toEmit));
                        this.clearQueue();
                        downstream.onError(ex);
                        return;
                    }
                    var isActiveEmpty = (active.get() == 0);

                    var q = this.queue.get();
                    var isQueueEmpty = q == null || q.isEmpty();

                    if (isActiveEmpty && isQueueEmpty) {
                        var toEmit = this.errors;
                        ex = ThrowableHelper.terminate(toEmit);
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                }

                if (emitted != 0L) {
                    // Subtracts what was emitted from the demand, and in bounded mode asks
                    // upstream for the same number, e.g. maxConcurrency 4 and 3 emitted gives
                    // request(3).
                    ReactiveUtils.produced(this.requested, emitted);
                    if (this.maxConcurrency != Integer.MAX_VALUE) {
                        this.subscription.request(emitted);
                    }
                }

                // A nonzero result means drain was called during this pass, so the loop runs
                // again.
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

    @Override
    public final void onError(Throwable throwable) {
        // Releases the upstream's share of active; if the error cannot be added to errors it is
        // passed to GlobalErrorHandler instead.
        this.active.decrementAndGet();
        CompositeError compositeError = this.errors;
        compositeError.getClass();
        if (ThrowableHelper.addThrowable(compositeError, throwable)) {
            // Inner sources are disposed before draining, so the error is delivered in place of
            // their later values.
            this.set.dispose();
            this.drain();
        } else {
            GlobalErrorHandler.onUndeliverable(throwable);
        }
    }

    @Override
    public final void onNext(Object success) {

        OptionalSource newSource;

        try {
            // If the mapper throws or returns null, upstream is cancelled and the failure goes
            // through onError.
            Object v = this.mapper.apply(success);

            NullChecks.requireNonNull(v, "The mapper returned a null MaybeSource");

            newSource = (OptionalSource) v;
        } catch (Throwable throwable) {
            ReactiveUtils.throwIfFatal(throwable);
            this.subscription.cancel();
            onError(throwable);
            return;
        }


        // Counted before subscribing so that drainLoop cannot see zero active sources while this
        // inner source is starting.
        this.active.getAndIncrement();

        MergeInnerSubscriber mis = new MergeInnerSubscriber(this);


        if (this.cancelled || !this.set.add(mis)) {
            return;
        }
       newSource.subscribe(mis);
    }


    @Override
    public final void onComplete() {
        // Removes the upstream's initial count; inner sources may still keep active above zero.
        this.active.decrementAndGet();
        this.drain();
    }

    @Override
    public final void request(long n) {
        // Only request counts that pass SubscriptionChecks are added to the demand.
        if (SubscriptionChecks.isValidRequest(n)) {
            ReactiveUtils.addRequested(this.requested, n);
            this.drain();
        }
    }

    @Override
    public final void onSubscribe(FlowSubscription subscription) {
        FlowSubscription subscription2 = this.subscription;
        // Only the first valid subscription is kept.
        if (SubscriptionChecks.isValidSubscription(subscription2, subscription)) {
            this.subscription = subscription;
            // Downstream receives this object before upstream is asked for items, so it can
            // request before values arrive.
            this.downstream.onSubscribe(this);
            int toRequest = this.maxConcurrency;
            if (toRequest == Integer.MAX_VALUE) {
                subscription.request(Long.MAX_VALUE);
            } else {
                subscription.request((long) toRequest);
            }
        }
    }

    /**
     * Creates the queue on first use and shares it; if another thread wins the compareAndSet, the
     * inner loop exits because get() is no longer null, and the outer loop returns that thread's
     * queue.
     */
    public final BufferQueue getOrCreateQueue() {
        while (true) {
            BufferQueue imStruct = this.queue.get();
            if (imStruct != null) {
                return  imStruct;
            }
            BufferQueue pspscArrayQueue = new BufferQueue(Constants.BUFFER_SIZE);
            do {
                if (this.queue.compareAndSet(null, pspscArrayQueue)) {
                    return pspscArrayQueue;
                }
            } while (this.queue.get() == null);
        }
    }
}
