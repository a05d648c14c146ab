// Stand-in for firebase-firestore's SnapshotVersion as a read time (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

public class BatchPosition implements Comparable {
    public final Time timestamp = new Time();

    @Override
    public int compareTo(Object o) {
        Time other = ((BatchPosition) o).timestamp;
        int bySeconds = Long.compare(timestamp.seconds, other.seconds);
        return bySeconds != 0 ? bySeconds : Integer.compare(timestamp.nanos, other.nanos);
    }

    /** Seconds and nanoseconds. */
    public static class Time {
        public Long seconds = 0L;
        public Integer nanos = 0;
    }
}
