// Stand-in for firebase-database's queued event pair (not served).
package unnamed;

public class EventPayload {
    public Object first;
    public Object second;
}
