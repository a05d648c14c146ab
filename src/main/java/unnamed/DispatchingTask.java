/*
 * Wraps a source and, on subscription, picks the observer to create from kind. Kind 0 builds a
 * PredicateObserver from an ObjectPredicate2 payload, kind 1 a SingleResultObserver from a
 * Scheduler2, and any other value a SubscribeOnObserver from a MaybeSource. The new observer is
 * handed to the delegate's b. A payload of the wrong type for its kind fails at the cast.
 */
package unnamed;

public final class DispatchingTask extends ForwardingScheduler {
    public final int kind;
    public final Object payload;

    public DispatchingTask(MaybeSource source, Object payload, int kind) {
        super(source);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void subscribeActual(ResultObserver2 observer) {
        switch (this.kind) {
            case 0:
                PredicateObserver task = new PredicateObserver(observer, (ObjectPredicate2) this.payload, 0);
                this.delegate.b(task);
                return;
            
            case 1:
                SingleResultObserver task2 = new SingleResultObserver(observer, (Scheduler2) this.payload);
                this.delegate.b(task2);
                return;
            
            default:
                SubscribeOnObserver task3 = new SubscribeOnObserver(observer, (MaybeSource) this.payload);
                this.delegate.b(task3);
        }
    }
}
