/*
 * Stateless singleton subscription handed to a subscriber that must get onSubscribe before an
 * immediate terminal signal; error and complete send it first, then onError or onComplete, and as
 * a queue it is always empty.
 */
package unnamed;

public enum EmptySubscription implements Subscription2 {
    INSTANCE;

    private EmptySubscription() {
    }

    @Override
    public void request(long n) {
        SubscriptionHelper.checkRequest(n);
    }
    @Override
    public void cancel() {
    }
    @Override
    public String toString() {
        return "EmptySubscription";
    }
    @Override
    public int requestFusion(int mode) {
        // Only bit 2 of the requested mode is granted, e.g. mode 3 yields 2 and mode 1 yields 0.
        return mode & 2;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    public static void error(Throwable e, Subscriber s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(Subscriber s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }
}
