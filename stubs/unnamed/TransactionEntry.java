// Stand-in for firebase-database's queued transaction record (firebase-database is not served; the in-memory Realtime Database stand-in runs no transactions; PriorityEntry is its left-out copy).
package unnamed;

public class TransactionEntry {
    public Object key;
    public Object owner;
    public Object handler;
    public int priority;
    public int retries;
    public boolean enabled;
    public long timestamp;
    public Object info;
    public Object result;
    public Object errorResult;
    public Object finalResult;
    public long deadline;
}
