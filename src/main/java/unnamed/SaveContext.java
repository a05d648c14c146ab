package unnamed;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.SnapshotHolder;
import com.google.firebase.database.snapshot.EmptyNode;
import com.google.firebase.database.snapshot.Node;

/**
 * The data a Realtime Database transaction works on (ActionRunnable kind 12 hands it to the transaction
 * handler, WorkoutRemoteSource.saveWorkout): the value stored at the transaction's place when it starts,
 * and the place and holder that the handler reads and updates.
 */
public final class SaveContext {
    public final Object data;
    public Path node;
    public SnapshotHolder notifier;

    public SaveContext(Object data) {
        this.data = data;
        // As a transaction's data starts: the whole stored value, at the transaction's own place.
        this.node = Path.getEmptyPath();
        this.notifier = new SnapshotHolder(data instanceof Node ? (Node) data : EmptyNode.INSTANCE);
    }
}
