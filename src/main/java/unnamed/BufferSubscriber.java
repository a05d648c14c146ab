/*
 * Moves items from an upstream Subscription to a downstream Subscriber on a Worker. The items pass
 * through a queue that is either the upstream's own fused queue or a SpscLinkedQueue built with
 * prefetch. onSubscribe picks the queue and the source mode. The drain methods then pull from that
 * queue under a work counter held in this object's own integer value, through get and addAndGet.
 * drainAsync and poll ask upstream for more in chunks of limit, while drainSync makes no requests,
 * and every terminal path disposes the worker.
 */
package unnamed;

public final class BufferSubscriber extends BaseSubscriber {
    private static final long serialVersionUID = -4547113800637756442L;
    public final Subscriber downstream;

    public BufferSubscriber(Subscriber subscriber, Worker worker, int i) {
        super(worker, i);
        this.downstream = subscriber;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Only when validate returns true is anything set up; otherwise the incoming subscription
        // is left untouched.
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            if (subscription instanceof QueueSubscription) {
                FusedSubscription fusedSubscription = (QueueSubscription) subscription;
                // Result 1: the upstream is used as the queue, done is set at once and nothing is
                // requested. Result 2: it is used as the queue but prefetch items are still
                // requested. Any other result falls through to a private queue.
                int h = fusedSubscription.requestFusion(7);
                if (h == 1) {
                    this.sourceMode = 1;
                    this.queue = fusedSubscription;
                    this.done = true;
                    // In each branch downstream.onSubscribe runs before any request is sent
                    // upstream.
                    this.downstream.onSubscribe(this);
                    return;
                }
                if (h == 2) {
                    this.sourceMode = 2;
                    this.queue = fusedSubscription;
                    this.downstream.onSubscribe(this);
                    subscription.request(this.prefetch);
                    return;
                }
            }
            this.queue = new SpscLinkedQueue(this.prefetch);
            this.downstream.onSubscribe(this);
            subscription.request(this.prefetch);
        }
    }

    @Override
    public final void drainAsync() {
        Subscriber subscriber = this.downstream;
        SimpleQueue simpleQueue = this.queue;
        // j counts items emitted since the last upstream request and resumes from the consumed
        // value saved by the previous pass; i is the counter amount this pass accounts for,
        // starting at 1.
        long j = this.consumed;
        int i = 1;
        while (true) {
            long j2 = this.requested.get();
            while (j != j2) {
                // done is captured before poll and passed with the empty flag to checkTerminated,
                // which decides whether to stop.
                boolean z = this.done;
                Object poll;
                try {
                    poll = simpleQueue.poll();
                } catch (Throwable th) {
                    BackpressureHelper.throwIfFatal(th);
                    this.subscription.cancel();
                    simpleQueue.clear();
                    subscriber.onError(th);
                    this.worker.dispose();
                    return;
                }
                boolean z2 = poll == null;
                if (checkTerminated(z, z2, subscriber)) {
                    return;
                }
                if (z2) {
                    break;
                }
                subscriber.onNext(poll);
                j++;
                // Every limit items, the used demand is subtracted from requested and the same
                // count is requested from upstream; with limit 96, after the 96th onNext requested
                // drops by 96 and request(96) is sent. An unbounded Long.MAX_VALUE demand is not
                // reduced.
                if (j == this.limit) {
                    if (j2 != Long.MAX_VALUE) {
                        j2 = this.requested.addAndGet(-j);
                    }
                    this.subscription.request(j);
                    j = 0;
                }
            }
            // Termination with an empty queue is checked here only when all demand is used; with
            // demand left, an empty poll just ends the inner loop.
            if (j == j2 && checkTerminated(this.done, simpleQueue.isEmpty(), subscriber)) {
                return;
            }
            // If no new drain calls arrived since i was read, consumed is saved and i is
            // subtracted; a result of 0 ends the drain, any other value means more calls came in
            // and the loop runs again with that count. If the counter changed, the loop repeats
            // with the new value without subtracting.
            int i2 = get();
            if (i == i2) {
                this.consumed = j;
                int addAndGet = addAndGet(-i);
                i = addAndGet;
                if (addAndGet == 0) {
                    break;
                }
            } else {
                i = i2;
            }
        }
    }

    /**
     * Each pass hands downstream onNext(null); if done was already set before that call, it then
     * delivers the stored error or completion and disposes the worker.
     */
    @Override
    public final void drainDone() {
        int i = 1;
        do {
            if (this.cancelled) {
                return;
            }
            boolean z = this.done;
            this.downstream.onNext(null);
            if (z) {
                Throwable th = this.error;
                if (th != null) {
                    this.downstream.onError(th);
                } else {
                    this.downstream.onComplete();
                }
                this.worker.dispose();
                return;
            }
            i = addAndGet(-i);
        } while (i != 0);
    }

    /**
     * A null from poll, or an empty queue once demand is met, completes downstream; no upstream
     * requests are made here.
     */
    @Override
    public final void drainSync() {
        Subscriber subscriber = this.downstream;
        SimpleQueue simpleQueue = this.queue;
        long j = this.consumed;
        int i2 = 1;
        while (true) {
            long j2 = this.requested.get();
            while (j != j2) {
                Object poll;
                try {
                    poll = simpleQueue.poll();
                } catch (Throwable th) {
                    BackpressureHelper.throwIfFatal(th);
                    this.subscription.cancel();
                    subscriber.onError(th);
                    this.worker.dispose();
                    return;
                }
                // cancelled is checked after each poll, so a cancel during onNext stops emission
                // before the next item or a completion signal.
                if (this.cancelled) {
                    return;
                }
                if (poll == null) {
                    subscriber.onComplete();
                    this.worker.dispose();
                    return;
                }
                subscriber.onNext(poll);
                j++;
            }
            if (this.cancelled) {
                return;
            }
            if (simpleQueue.isEmpty()) {
                subscriber.onComplete();
                this.worker.dispose();
                return;
            }
            int i3 = get();
            if (i2 == i3) {
                this.consumed = j;
                i2 = addAndGet(-i2);
                if (i2 == 0) {
                    return;
                }
            } else {
                i2 = i3;
            }
        }
    }

    /**
     * Serves a downstream that pulls directly; in any mode but 1, every limit items taken sends
     * request(limit) upstream and resets consumed, so with limit 4 the fourth poll requests 4
     * more.
     */
    @Override
    public final Object poll() {
        Object poll = this.queue.poll();
        if (poll != null && this.sourceMode != 1) {
            long j = this.consumed + 1;
            if (j == this.limit) {
                this.consumed = 0L;
                this.subscription.request(j);
            } else {
                this.consumed = j;
            }
        }
        return poll;
    }
}
