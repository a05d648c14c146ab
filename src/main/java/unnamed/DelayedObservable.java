/*
 * Observer with two modes chosen by constructor. Kind 1 receives a SourceEvent in b, wraps itself
 * and the event in a PowerCalculator, and subscribes that calculator to its ObservableSource,
 * while its errors go to the observer in target. Kind 0 is built around such a PowerCalculator. It
 * forwards b, j, onError and subscriptions to the observer found in target of the
 * DelayedObservable held in that calculator's c field, wrapping subscriptions in a LoginResult
 * first.
 */
package unnamed;

public final class DelayedObservable extends  SourceObserver {
    public final int kind;
    public final Object source;
    public final Object target;

    @Override
    public final void b(Object o) {
        switch (this.kind) {
            case 0:
                SourceObserver observer = (SourceObserver) ((DelayedObservable) ((PowerCalculator) this.source).c).target;
                observer.b(o);
                return;
            default: {
                SourceEvent sourceEvent = (SourceEvent) o;
                PowerCalculator calculator = new PowerCalculator(18, this, sourceEvent);
                ((ObservableSource) this.source).b(calculator);
            }
        }
    }

    @Override
    public final void j() {
        switch (this.kind) {
            case 0:
                ((SourceObserver) ((DelayedObservable) ((PowerCalculator) this.source).c).target).j();
                return;
            // Kind 1 ignores j.
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.kind) {
            case 0:
                ((SourceObserver) ((DelayedObservable) ((PowerCalculator) this.source).c).target).onError(throwable);
                return;
            default:
                ((SourceObserver) this.target).onError(throwable);
        }
    }

    public DelayedObservable(PowerCalculator calculator, SourceObserver observer, Thread thread) {
        super(observer, true);
        this.kind = 0;
        this.source = calculator;
        // Here target holds the Thread; the forwarding paths read target of the calculator's
        // DelayedObservable instead.
        this.target = thread;
    }

    @Override
    public void g(SourceSubscription subscription) {
        switch (this.kind) {
            case 0:
                SourceObserver observer = (SourceObserver) ((DelayedObservable) ((PowerCalculator) this.source).c).target;
                // The incoming subscription is wrapped together with this observer before it is
                // passed on.
                SourceSubscription lambdaWrapper = new LoginResult(this, subscription, 19, false);
                observer.g(lambdaWrapper);
                return;
            default:
                super.g(subscription);
        }
    }

    private final void h() {

    }

    public DelayedObservable(SourceObserver observer, SourceObserver errorObserver, ObservableSource source) {
        super(observer, true);
        this.kind = 1;
        this.target = errorObserver;
        this.source = source;
    }
}
