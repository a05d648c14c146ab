/*
 * Ties one ValueListener to a query and a path, and answers only to event type 5. createEvent
 * wraps the changed node in a snapshot whose reference uses the stored query and the event's path.
 * fireEvent passes that snapshot to the listener unless the inherited disabled flag is set.
 * Cancellation calls onCancelled only and drops the error.
 */
package unnamed;

public final class ValueEventRegistration extends Event3 {

    /**
     * Listener to be fired on value events
     */
    public final ValueListener listener;

    public final EventReceiver query;

    public final Preconditions2 path;

    public ValueEventRegistration(EventReceiver query, ValueListener listener, Preconditions2 path) {
        this.query = query;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public Event3 withPath(Preconditions2 newPath) {
        // Copies the listener and query unchanged, so only the path differs.
        return new ValueEventRegistration(query, listener, newPath);
    }

    /**
     * @return true for value callbacks
     */
    @Override
    public boolean hasEventType(int eventType) {
        return eventType == 5;
    }

    @Override
    public DataEvent createEvent(EventSource change, Preconditions2 query) {
        // The path comes from the argument, whose name shadows the query field; the field supplies
        // the reference's query.
        DatabasePath path = query.path;
        DatabaseReference ref = new DatabaseReference(this.query, path);
        DocumentSnapshot2 snapshot = new DocumentSnapshot2(ref, change.node);
        return new DataEvent(5, this, snapshot, null);
    }

    /**
     * Does nothing once the registration is disabled
     */
    @Override
    public void fireEvent(DataEvent eventData) {
        if (disabled.get()) {
            return;
        }

        DocumentSnapshot2 snapshot = eventData.snapshot;
        listener.onDataChange(snapshot);
    }

    @Override
    public void fireCancel(Failure error) {
        listener.onCancelled();
    }

    @Override
    public boolean isSameListener(Event3 other) {
        // Matches on the listener alone, unlike equals, which also compares query and path.
        return other instanceof ValueEventRegistration && ((ValueEventRegistration) other).listener.equals(listener);
    }

    @Override
    public Preconditions2 getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "ValueEventRegistration";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ValueEventRegistration) {
            ValueEventRegistration other = (ValueEventRegistration) o;
            return other.listener.equals(listener)
                    && other.query.equals(query)
                    && other.path.equals(path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so registrations that are equal also hash
        // alike.
        int result = listener.hashCode();
        result = 31 * result + query.hashCode();
        result = 31 * result + path.hashCode();
        return result;
    }

}
