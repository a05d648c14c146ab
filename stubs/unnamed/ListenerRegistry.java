// Stand-in for two registries that R8 merged (WorkManager's Processor execution listeners, which are
// private there, and a lock registry of an unserved library): what TaskDispatcher kind 7 and ActionRunnable kind 28 read.
package unnamed;

import java.util.ArrayList;

public class ListenerRegistry {
    public static int LIMIT = 100;
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public final LockSet locks = new LockSet();

    /** The registered locks. */
    public static class LockSet {
        private final ArrayList items = new ArrayList();

        public synchronized void register(Object lock) {
            items.add(lock);
        }
    }
}
