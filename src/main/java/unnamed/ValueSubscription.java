/*
 * Delivers a single value downstream using one atomic int as its state. complete and request race
 * through compare-and-set, and whichever arrives second emits the value once. In fused mode the
 * value is instead handed out through poll.
 */
package unnamed;

public abstract class ValueSubscription extends NonOfferableAtomicInteger {
    private static final long serialVersionUID = -2151279923272604993L;

    public final ValueReceiver downstream;
    public Object value;

    public ValueSubscription(ValueReceiver receiver) {
        this.downstream = receiver;
    }

    public void onSuccess(Object obj) {
        complete(obj);
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    // State: 1 value held, 2 requested, 3 done, 4 cancelled, 8/16/32 fused stages
    public final void complete(Object obj) {
        // If no request has arrived, the value is stored and the state moves 0 to 1 for request to
        // emit. If that swap loses to a request, the loop rereads the state and takes the state-2
        // path.
        int i = get();
        do {
            ValueReceiver receiver = this.downstream;
            if (i == 8) {
                this.value = obj;
                lazySet(16);
                receiver.onNext(obj);
                // In fused mode onNext only signals that poll can now return the value; completion
                // follows unless the state reads 4.
                if (get() != 4) {
                    receiver.onComplete();
                    return;
                }
                return;
            } else if ((i & -3) != 0) {
                return;
            } else {
                if (i == 2) {
                    lazySet(3);
                    receiver.onNext(obj);
                    if (get() != 4) {
                        receiver.onComplete();
                        return;
                    }
                    return;
                }
                this.value = obj;
                if (compareAndSet(0, 1)) {
                    return;
                }
                i = get();
            }
        } while (i != 4);
        // Reached once the state reads 4, releasing the stored value.
        this.value = null;
    }

    @Override
    public final void request(long n) {
        if (RequestChecks.validate(n)) {
            do {
                int i = get();
                // Nothing to do for states other than 0 or 1; the value was already emitted or is
                // handled elsewhere.
                if ((i & -2) != 0) {
                    return;
                }
                if (i == 1) {
                    // A stored value is emitted by whichever caller wins the 1-to-3 swap, so it
                    // goes out only once.
                    if (compareAndSet(1, 3)) {
                        Object obj = this.value;
                        if (obj != null) {
                            this.value = null;
                            ValueReceiver receiver = this.downstream;
                            receiver.onNext(obj);
                            if (get() != 4) {
                                receiver.onComplete();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            } while (!compareAndSet(0, 2));
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Switches to fused state 8 and reports mode 2 only when async fusion (bit 2) is asked for.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16 means a value is ready for poll.
        return get() != 16;
    }

    @Override
    public final Object poll() {
        // Moving to 32 after the first poll makes later polls return null.
        if (get() == 16) {
            lazySet(32);
            Object obj = this.value;
            this.value = null;
            return obj;
        }
        return null;
    }
}
