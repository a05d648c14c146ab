// Stand-in for the message consumer of androidx.datastore.core.SimpleActor (datastore-core 1.1.7 is served, but SimpleActor is internal there): handles one message.
package unnamed;

public interface ItemConsumer {
    void consume(Object message);
}
