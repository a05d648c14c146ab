/*
 * Holds storage callbacks tied to a host lifecycle fragment and runs them all when the host stops.
 * The list is guarded by its own monitor, so callers on other threads can add or remove entries
 * safely during a stop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class StorageStopFragment extends LifecycleCallbackBase {
    public final ArrayList callbacks;

    public StorageStopFragment(LifecycleFragmentHost host) {
        super(host);
        this.callbacks = new ArrayList();
        this.mLifecycleFragment.addCallback("StorageOnStopCallback", this);
    }

    public final void addCallback(StorageCallback storageCallback) {
        synchronized (this.callbacks) {
            this.callbacks.add(storageCallback);
        }
    }

    public final void removeCallback(StorageCallback storageCallback) {
        synchronized (this.callbacks) {
            this.callbacks.remove(storageCallback);
        }
    }

    @Override // unnamed.LifecycleCallbackBase
    public final void onStop() {
        ArrayList arrayList;
        synchronized (this.callbacks) {
            // Copies and clears the list under the lock, then runs the callbacks outside it. This
            // means a callback that adds or removes entries does not disturb the iteration, and
            // each registered entry runs at most once per stop.
            arrayList = new ArrayList(this.callbacks);
            this.callbacks.clear();
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            StorageCallback storageCallback = (StorageCallback) it.next();
            if (storageCallback != null) {
                storageCallback.owner.run();
                // After a callback runs, its entry is removed from the shared listener by key;
                // null entries are skipped.
                StorageLifecycleListener.instance.removeEntry(storageCallback.key);
            }
        }
    }
}
