/*
 * Immutable holder for a label, an enabled flag and a millisecond timestamp; the constructor takes
 * the flag first.
 */
package unnamed;

public final class TimedValue {
    public final String label;
    public final boolean enabled;
    public final long timestampMs;

    public TimedValue(boolean enabled, String label, long timestampMs) {
        this.label = label;
        this.enabled = enabled;
        this.timestampMs = timestampMs;
    }
}
