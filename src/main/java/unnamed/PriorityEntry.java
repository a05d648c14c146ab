/*
 * Holds one scheduled entry's handler, listener, results and retry bookkeeping. compareTo reads
 * only timestamp, so entries with equal timestamps compare as equal whatever their priority.
 */
package unnamed;

// Entries are ordered by timestamp.
public final class PriorityEntry implements Comparable {
    public DataStore errorResult;
    public DataStore finalResult;
    public LayoutNode key;
    public UpdateHandler handler;
    public ResultListener listener;
    public int priority;
    public long timestamp;
    public boolean enabled;
    public int retries;
    public Failure info;
    public long deadline;
    public DataStore result;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PriorityEntry b3;
        b3 = (PriorityEntry) obj;

        long j = b3.timestamp;
        long j2 = this.timestamp;
        // Comparing with < and == instead of subtracting avoids overflow at extreme values: this =
        // 5 and other = 9 gives -1.
        if (j2 < j) {
            return -1;
        }
        return j2 == j ? 0 : 1;
    }
}
