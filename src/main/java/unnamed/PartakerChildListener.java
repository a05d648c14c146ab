/*
 * Firebase child listener that forwards each partaker event to the GPX multiplayer controller
 * singleton, which it looks up on every event instead of holding a reference to it.
 */
package unnamed;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Partakers of the current GPX multiplayer session (partakers/{sessionId}): added and changed
 * entries update the controller's partaker list, removed ones leave it.
 */
public final class PartakerChildListener implements ChildEventListener {
    public final int kind;

    public PartakerChildListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        // Added and changed entries take the same call, so the controller handles a first report
        // and an update alike.
        MultiplayerCtrl.getGpxInstance().insertOrUpdatePartaker(snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        MultiplayerCtrl.getGpxInstance().insertOrUpdatePartaker(snapshot);
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        MultiplayerCtrl.getGpxInstance().removePartakerSnapshot(snapshot);
    }

    /**
     * A move changes only the order of the children, not who takes part, so it is ignored.
     */
    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled listener gets no more events, and here the cancellation is only logged, not
        // retried.
        ActivityBoxHelper.logWarning("MultiplayerDatabaseHandler", "partakers listener cancelled " + error);
    }
}
