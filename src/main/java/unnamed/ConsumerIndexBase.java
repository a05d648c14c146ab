package unnamed;

/**
 * Holds the consumer index and the offset of its field.
 */
public abstract class ConsumerIndexBase extends IndexedBase {
    public final static long CONSUMER_INDEX_OFFSET;

    static {
        // The field is looked up by name, so renaming consumerIndex breaks this offset.
        CONSUMER_INDEX_OFFSET = FieldOffsets.fieldOffset(ConsumerIndexBase.class, "consumerIndex");
    }

    protected long consumerIndex;

    public ConsumerIndexBase(int capacity) {
        super(capacity);
    }
}
