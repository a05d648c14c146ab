// Stand-in for firebase-crashlytics' metadata persist task (firebase-crashlytics is not served; nothing is persisted): running it only clears the store's pending slot.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class IndexedTask implements Runnable {
    public final MetadataStore store;
    public final int kind;

    public IndexedTask(MetadataStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AtomicReference) store.pendingTask).compareAndSet(this, null);
    }
}
