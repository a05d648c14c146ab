/*
 * Immutable value pairing a storage id with a transport context and an event, compared, hashed and
 * printed by all three fields.
 */
package unnamed;

/**
 * Represents a persisted event with storage id and transport context.
 */
public final class PersistedEvent {
    public final long id;
    public final EventTransportContext transportContext;
    public final EventData event;

    public PersistedEvent(long id, EventTransportContext transportContext, EventData eventData) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = eventData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) obj;
            // transportContext and event are compared without null checks, so both are expected to
            // be non-null.
            return this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // The long id is folded to an int by XORing its high and low halves, then combined with
        // the context and event hashes using the multiplier 1000003, so equal objects hash alike.
        return this.event.hashCode() ^ ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003);
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
