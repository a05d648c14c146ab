/*
 * Pairs a long timestamp with a Value. Both fields are final and are set only by the constructor.
 */
package unnamed;

public final class TimestampedValue {
    public final long timestamp;
    public final Value value;

    public TimestampedValue(long timestamp, Value value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
