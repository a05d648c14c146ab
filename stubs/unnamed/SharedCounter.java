// Stand-in for the message counter of androidx.datastore.core.SimpleActor (datastore-core 1.1.7 is served, but SimpleActor is internal there): how many messages are
// queued.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SharedCounter extends AtomicInteger {
    public SharedCounter(int kind) {
        super(0);
    }
}
