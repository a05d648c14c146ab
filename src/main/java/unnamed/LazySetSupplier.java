package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.Set;

public final class LazySetSupplier implements Dispatcher {

    public volatile Set pending;
    public volatile Set resolved;

    @Override
    public Object get() {
        // Double-checked initialization. Because resolved is volatile, other threads see the set
        // only after it has been built.
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    flushPending();
                }
            }
        }

        // Callers get a read-only view of the resolved set.
        return Collections.unmodifiableSet(resolved);
    }

    public synchronized void flushPending() {
        for (Dispatcher dispatcher : (Set<Dispatcher>) pending) {
            resolved.add(dispatcher.get());
        }

        // pending must be set before the first get(). Clearing it afterwards means each supplier
        // runs only once.
        pending = null;
    }

}
