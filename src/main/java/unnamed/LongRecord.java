/*
 * Mutable holder of seven public long fields, with no methods or checks.
 */
package unnamed;

public final class LongRecord {
    public long bytesIn;
    public long bytesOut;
    public long elapsed;
    public long endTime;
    public long lastUpdate;
    public long sequence;
    public long startTime;
}
