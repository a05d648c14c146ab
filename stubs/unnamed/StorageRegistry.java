// Stand-in for firebase-storage's activity-scoped listener registry (not served): listeners tied to an
// activity's lifetime.
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StorageRegistry {
    public static final StorageRegistry instance = new StorageRegistry();
    private final Set listeners = Collections.synchronizedSet(new HashSet());

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }
}
