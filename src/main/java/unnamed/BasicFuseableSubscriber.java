/*
 * Base for a subscriber that sits between an upstream subscription and a downstream
 * ObjectPredicate, and also presents itself downstream as a Subscription2. Requests, cancellation
 * and queue calls pass straight through to upstream. f stores the upstream subscription and keeps
 * it as the queue when it is also a Subscription2, and only then hands this object downstream. The
 * done flag makes completion and error terminal, so only the first of them reaches downstream.
 */
package unnamed;

public abstract class  BasicFuseableSubscriber implements ObjectPredicate, Subscription2 {
    public final ObjectPredicate downstream;
    public Subscription upstreamSubscription;
    public Subscription2 queue;
    public boolean done;
    public int sourceMode;

    public BasicFuseableSubscriber(ObjectPredicate downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete(){
        if (this.done){
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    /**
     * Passes the error to BackpressureHelper.m, cancels upstream, then routes the error through
     * onError, where a stream already done takes the other branch.
     */
    public final void fail(Throwable throwable){
        BackpressureHelper.m(throwable);
        this.upstreamSubscription.cancel();
        onError(throwable);
    }

    @Override
    public final void cancel(){
        this.upstreamSubscription.cancel();
    }

    @Override
    public final void clear(){
        this.queue.clear();
    }

    @Override
    public final void e(long n){
        this.upstreamSubscription.e(n);
    }

    @Override
    public final void f(Subscription subscription){
        if (SubscriptionHelper.d(this.upstreamSubscription, subscription)){
            this.upstreamSubscription = subscription;
            if (subscription instanceof Subscription2){
                this.queue = (Subscription2) subscription;
            }
            this.downstream.f(this);
        }
    }

    @Override
    public int requestFusion(int mode){
        Subscription2 fuseable = this.queue;
        // Fusion is negotiated only when upstream is fuseable and bit 0x4 of the requested mode is
        // clear; e.g. mode 3 is forwarded, while mode 6 yields 0. A nonzero answer is remembered
        // in sourceMode.
        if (fuseable != null && (mode & 0x4) == 0){
            mode = fuseable.requestFusion(mode);
            if (mode != 0){
                this.sourceMode = mode;
            }
        } else{
            mode = 0;
        }
        return mode;
    }

    @Override
    public final boolean isEmpty(){
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(Object object){
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onError(Throwable error){
        if (this.done){
            DrawableUtils.u(error);
        } else{
            this.done = true;
            this.downstream.onError(error);
        }
    }
}
