/*
 * Subscriber that runs each item through a FitParser mapper before it reaches downstream, both
 * when items are pushed through onNext and when they are pulled through poll.
 */
package unnamed;

public final class MapObserver extends ObserverSubscriber {
    public final FitParser mapper;

    public MapObserver(Subscriber downstream, FitParser mapper) {
        super(downstream);
        this.mapper = mapper;
    }

    @Override
    public final void onNext(Object t) {
        // Items arriving after a terminal signal are dropped.
        if (done) {
            return;
        }

        // In a fused mode the null onNext only signals that items are ready; downstream then pulls
        // them through poll, which does the mapping.
        if (sourceMode != 0) {
            downstream.onNext(null);
            return;
        }

        Object v;
        try {
            v = mapper.apply(t);
            ObjectChecks.requireNonNull(v, "The mapper function returned a null value.");
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }
        downstream.onNext(v);
    }

    @Override
    public final Object poll() {
        // An empty queue gives null without calling the mapper; mapper exceptions here go straight
        // to the caller.
        Object t = queue.poll();
        Object v;
        if (t != null) {
            v = mapper.apply(t);
            ObjectChecks.requireNonNull(v, "The mapper function returned a null value.");
        } else {
            v = null;
        }
        return v;
    }

}
