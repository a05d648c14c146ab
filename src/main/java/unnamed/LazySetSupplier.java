/*
 * Supplies a read-only set built once from the get() results of the dispatchers held in pending.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.Set;

public final class LazySetSupplier implements Dispatcher {

    public volatile Set pending;
    public volatile Set resolved;

    @Override
    public Object get() {
        // Double-checked locking on the volatile resolved field: only the first call runs
        // flushPending, and later calls skip the lock.
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    flushPending();
                }
            }
        }

        return Collections.unmodifiableSet(resolved);
    }

    public synchronized void flushPending() {
        Set set = resolved != null ? resolved : Collections.newSetFromMap(new ConcurrentHashMap<>());
        for (Dispatcher dispatcher : (Set<Dispatcher>) pending) {
            set.add(dispatcher.get());
        }

        pending = null;
        resolved = set;
    }

}
