/*
 * Singleton consumer that asks each received Subscription for an unbounded number of items.
 */
package unnamed;

public enum MaxTimeoutConsumer implements Consumer2 {
    INSTANCE;

    @Override
    public final void accept(Object t) {
        ((Subscription) t).request(Long.MAX_VALUE);
    }
}
