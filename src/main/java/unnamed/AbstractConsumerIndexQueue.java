/*
 * Keeps a volatile consumer index for an array-backed queue. It is read with a plain volatile load
 * and changed through an atomic compare-and-swap on the field's memory offset.
 */
package unnamed;

public abstract class AbstractConsumerIndexQueue extends ArrayQueueBase {

    public static final long CONSUMER_INDEX_OFFSET = FieldOffsets.fieldOffset(
            AbstractConsumerIndexQueue.class,
            "consumerIndex");
    private volatile long consumerIndex;

    public AbstractConsumerIndexQueue(int i) {
        super(i);
    }

    /**
     * Stores j2 and returns true only if the index still equals j; otherwise returns false and
     * leaves the index unchanged.
     */
    public final boolean casConsumerIndex(long j, long j2) {
        return FieldOffsets.UNSAFE.compareAndSwapLong(this, CONSUMER_INDEX_OFFSET, j, j2);
    }

    public final long getConsumerIndex() {
        return this.consumerIndex;
    }
}
