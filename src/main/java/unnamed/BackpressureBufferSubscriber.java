/*
 * Buffers upstream items and passes them downstream only as fast as downstream demand allows.
 * Upstream is asked for everything at once and items wait in a queue. drain() emits them under a
 * work counter inherited from the superclass, so only one thread emits at a time. A full queue
 * ends the stream with MissingBackpressureException, and when fusion mode 2 is granted, downstream
 * reads the queue itself through poll().
 */
package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureBufferSubscriber extends NonOfferableAtomicInteger implements LM {
    private static final long serialVersionUID = -2514538129242366402L;
    public volatile boolean cancelled;
    public volatile boolean done;
    public final LM downstream;
    public Throwable error;
    public boolean fastPath;
    public final ToastHelper overflowAction;
    public final Queue queue;
    public final AtomicLong requested = new AtomicLong();
    public AE0 subscription;

    public BackpressureBufferSubscriber(LM subscriber, int capacity, boolean unbounded, ToastHelper toastHelper) {
        this.downstream = subscriber;
        this.overflowAction = toastHelper;
        this.queue = unbounded ? new CB0(capacity) : new vB0(capacity);
    }

    @Override
    public final void a() {
        this.done = true;
        if (this.fastPath) {
            this.downstream.a();
        } else {
            drain();
        }
    }

    @Override
    public final void b(Object obj) {
        // On overflow the item is not kept, upstream is cancelled and the stream fails through
        // onError. The drain then clears whatever is still queued, because a stored error takes
        // precedence over pending items.
        if (!this.queue.offer(obj)) {
            this.subscription.cancel();
            MissingBackpressureException missingBackpressureException = new MissingBackpressureException("Buffer is full");
            try {
                // getClass() fails only when overflowAction is null, and that failure becomes the
                // cause of the overflow error.
                this.overflowAction.getClass();
            } catch (Throwable th) {
                NW0.m(th);
                missingBackpressureException.initCause(th);
            }
            onError(missingBackpressureException);
            return;
        }
        if (this.fastPath) {
            // In fused mode the item stays queued and null is passed only as a signal; downstream
            // takes the item through poll().
            this.downstream.b(null);
        } else {
            drain();
        }
    }

    @Override
    public final int h(int mode) {
        // A fusion request that includes mode 2 is answered with 2, which switches on the fast path.
        if ((mode & 2) != 0) {
            this.fastPath = true;
            return 2;
        }
        return 0;
    }

    @Override
    public final void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.subscription.cancel();
            // A count of zero means no drain is running, so the queue is cleared here. Otherwise
            // the running drain sees cancelled in checkTerminated and clears it.
            if (getAndIncrement() == 0) {
                this.queue.clear();
            }
        }
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    public final boolean checkTerminated(boolean isDone, boolean isEmpty, LM subscriber) {
        if (this.cancelled) {
            this.queue.clear();
            return true;
        }
        if (isDone) {
            Throwable th = this.error;
            if (th != null) {
                this.queue.clear();
                subscriber.onError(th);
                return true;
            }
            if (isEmpty) {
                subscriber.a();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void e(long j) {
        if (!this.fastPath && CE0.c(j)) {
            NW0.c(this.requested, j);
            drain();
        }
    }

    @Override
    public final void f(AE0 subscription) {
        if (CE0.d(this.subscription, subscription)) {
            this.subscription = subscription;
            this.downstream.f(this);
            subscription.e(Long.MAX_VALUE);
        }
    }

    public final void drain() {
        // Every caller bumps the counter, but only the one that raised it from zero runs the loop.
        // Example: if two more calls arrive during a pass, the counter is 3. addAndGet(-1) leaves
        // 2, so the loop runs again, and addAndGet(-2) then reaches 0.
        if (getAndIncrement() != 0) {
            return;
        }
        SimpleQueue2 q = this.queue;
        LM subscriber = this.downstream;
        int i = 1;
        while (!checkTerminated(this.done, q.isEmpty(), subscriber)) {
            long requestedCount = this.requested.get();
            long emitted = 0;
            while (emitted != requestedCount) {
                // done is read before poll so that an empty poll with done true cannot hide an
                // item offered just before completion.
                boolean isDone = this.done;
                Object poll = q.poll();
                boolean isEmpty = poll == null;
                if (!checkTerminated(isDone, isEmpty, subscriber)) {
                    if (isEmpty) {
                        break;
                    }
                    subscriber.b(poll);
                    emitted++;
                } else {
                    return;
                }
            }
            if (emitted == requestedCount && checkTerminated(this.done, q.isEmpty(), subscriber)) {
                return;
            }
            // Long.MAX_VALUE demand counts as unbounded and is never reduced. Example: with 5
            // requested and 3 queued, three items go out, poll comes back empty, and requested
            // drops to 2.
            if (emitted != 0 && requestedCount != Long.MAX_VALUE) {
                this.requested.addAndGet(-emitted);
            }
            i = addAndGet(-i);
            if (i == 0) {
                return;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        this.done = true;
        if (this.fastPath) {
            this.downstream.onError(th);
        } else {
            drain();
        }
    }

    @Override
    public final Object poll() {
        return this.queue.poll();
    }
}
