/*
 * Base for objects whose clear() closes the resources registered in a CloseableRegistry, then
 * calls the onCleared hook that subclasses override.
 */
package unnamed;

import java.util.Collection;

public abstract class ViewModelBase {
    public final CloseableRegistry closeables = new CloseableRegistry();

    public final void clear() {
        CloseableRegistry registry = this.closeables;
        // Setting cleared first makes a repeated clear() skip closing, though onCleared still runs
        // on every call.
        if (registry != null && !registry.cleared) {
            registry.cleared = true;
            synchronized (registry.lock) {
                for (AutoCloseable a : (Collection<AutoCloseable>) registry.keyedCloseables.values()) {
                    CloseableRegistry.close(a);
                }
                for (Object a2 : registry.closeables) {
                    CloseableRegistry.close((AutoCloseable) a2);
                }
                // Only the unkeyed list is emptied here; the keyed map keeps its entries.
                registry.closeables.clear();
            }
        }
        this.onCleared();
    }

    public void onCleared() {
    }
}
