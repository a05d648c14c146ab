// Stand-in for a periodic batch sender of an unserved library (R8-merged into ActionRunnable kind 10): its
// pending and retained items, the sink they go to and the delay between sends.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BatchState {
    public volatile boolean closed;
    public boolean enabled = true;
    public final Object lock = new Object();
    public Sink sink = items -> { };
    public final List pending = new ArrayList();
    public final List retained = new ArrayList();
    public Timing timing = new Timing();

    /** Where a batch goes. */
    public interface Sink {
        void send(List items);
    }

    /** The delay between sends. */
    public static class Timing {
        public long delayMillis = 1000L;
    }
}
