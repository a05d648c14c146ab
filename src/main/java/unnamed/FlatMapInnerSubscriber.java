/*
 * Subscribes to one inner source of a FlatMapSubscriber and passes its items to the parent, either
 * straight downstream or through a queue that the parent drains. It shares the parent's work
 * counter, requested count, error container and subscriber array. It holds its upstream
 * Subscription as its own atomic value and asks upstream for more items in batches rather than one
 * at a time.
 */
package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapInnerSubscriber extends AtomicReference<Subscription>
        implements Subscriber, Disposable2 {

    private static final long serialVersionUID = -4606175640614850599L;
    public final FlatMapSubscriber parent;
    public final int bufferSize;
    /**
     * A quarter of bufferSize; for example, a buffer of 128 gives 32.
     */
    public final int limit;
    public final long id;

    public int fusionMode;

    public long produced;

    public volatile boolean done;
    /**
     * Created lazily in onNext, or set to the fused upstream in onSubscribe; the parent's drain
     * reads it.
     */
    public volatile SimpleQueue2 queue;

    public FlatMapInnerSubscriber(FlatMapSubscriber parent, long id) {
        this.id = id;
        this.parent = parent;
        this.bufferSize = parent.bufferSize;
        this.limit = bufferSize >> 2;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.setOnce(this, s)) {
            if (s instanceof Subscription2) {
                Subscription2 qs = (Subscription2) s;

                // Offer queue fusion to the upstream.
                int m = qs.requestFusion(7);

                // In mode 1 the upstream is the queue and is already complete, so the parent
                // drains it at once and nothing is ever requested.
                if (m == 1) {
                    fusionMode = m;
                    queue = qs;
                    done = true;
                    parent.drain();
                    return;
                } else
                if (m == 2) {
                    fusionMode = m;
                    queue = qs;
                }
            }

            s.request(bufferSize);
        }
    }

    @Override
    public void onNext(Object t) {
        // In mode 2 the item is already in the fused queue, so only a drain is needed.
        if (fusionMode != 2) {
            FlatMapSubscriber p = parent;
            // Moving the counter from 0 to 1 makes this thread the only emitter; direct emission
            // also needs outstanding demand and an empty queue, which keeps items in order.
            if (p.get() == 0 && p.compareAndSet(0, 1)) {
                long r = p.requested.get();
                SimpleQueue2 q = queue;
                if (r != 0L && (q == null || q.isEmpty())) {
                    p.downstream.onNext(t);
                    if (r != Long.MAX_VALUE) {
                        p.requested.decrementAndGet();
                    }
                    request(1);
                } else {
                    if (q == null) {
                        q = queue;
                        if (q == null) {
                            q = new SpscLinkedQueue(p.bufferSize);
                            queue = q;
                        }
                    }
                    if (!q.offer(t)) {
                        p.onError(new MissingBackpressureException("Inner queue full?!"));
                        return;
                    }
                }

                // A non-zero result means other work was signalled meanwhile, so the drain loop
                // runs to serve it.
                if (p.decrementAndGet() == 0) {
                    return;
                }
            } else {
                SimpleQueue2 q = queue;

                if (q == null) {
                    q = new SpscLinkedQueue(p.bufferSize);
                    queue = q;
                }

                if (!q.offer(t)) {
                    p.onError(new MissingBackpressureException("Inner queue full?!"));
                    return;
                }
                // A previous non-zero count means another thread is draining and will find this
                // item.
                if (p.getAndIncrement() != 0) {
                    return;
                }
            }

            p.drainLoop();
        } else {
            parent.drain();
        }
    }

    @Override
    public void onError(Throwable t) {
        lazySet(SubscriptionHelper.CANCELLED);
        FlatMapSubscriber p = parent;
        // Only an error the parent accepts cancels the parent's upstream and every inner
        // subscriber, this one included, before the final drain; a rejected error goes to
        // ErrorHooks.
        if (ExceptionHelper.addThrowable(p.errors, t)) {
            done = true;
            p.upstream.cancel();
            for (FlatMapInnerSubscriber inner : (FlatMapInnerSubscriber[]) p.subscribers.getAndSet(FlatMapSubscriber.CANCELLED)) {
                inner.dispose();
            }
            p.drain();
        } else {
            ErrorHooks.onError(t);
        }
    }

    @Override
    public void onComplete() {
        done = true;
        parent.drain();
    }

    /**
     * Batches requests: with limit 32 and single calls, the 32nd call sends request(32). It is
     * skipped in mode 1, which takes no requests.
     */
    public void request(long n) {
        if (fusionMode != 1) {
            long p = produced + n;
            if (p >= limit) {
                produced = 0L;
                get().request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }
}
