// Stand-in for androidx.datastore.core.DataStoreImpl's init side (datastore-core 1.1.7 is served, but DataStoreImpl is internal and its state reading, coordinator and cache are private): reads the stored state, under the
// coordinator's lock when init tasks must run first, into the in-memory cache.
package unnamed;

public class StoreCore {
    public final Cache cache = new Cache();
    private final Coordinator coordinator = new Coordinator();
    public StoreState stored = new StoreState(null);

    public static Object readState(StoreCore store, boolean requireLock) {
        return store.stored;
    }

    public Coordinator coordinator() {
        return coordinator;
    }

    /** Runs a block under the store's lock. */
    public static final class Coordinator {
        public synchronized Object lock(Object block) {
            return ((InitBlock) block).run();
        }
    }

    /** The last state read. */
    public static final class Cache {
        public volatile StoreState current;

        public void update(StoreState state) {
            current = state;
        }
    }
}
