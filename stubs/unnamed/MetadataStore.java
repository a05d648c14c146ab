// Stand-in for firebase-crashlytics' UserMetadata key store as FileHandler's metadata role uses it (firebase-crashlytics is not served; nothing is persisted): the owner, the marked value and the pending write task.
package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class MetadataStore {
    public final Object owner;
    public final boolean internal;
    public final Object valueRef = new AtomicMarkableReference(new KeyValueMap(), false);
    public final Object pendingTask = new AtomicReference();

    public MetadataStore(FileHandler owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
    }
}
