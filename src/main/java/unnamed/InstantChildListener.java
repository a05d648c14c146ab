/*
 * Forwards child events of a realtime database location to the MisterVin controller. Added and
 * changed children both go to putInstant, removals and moves are ignored, and a cancelled listener
 * is only logged.
 */
package unnamed;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Instants of the current MisterVin session (instants/{sessionId}): each new or updated instant
 * is stored by the controller.
 */
public final class InstantChildListener implements ChildEventListener {
    public final int kind;

    public InstantChildListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        // Added and changed children take the same path, so putInstant receives each snapshot
        // whether it is new or an update.
        MultiplayerCtrl.getMisterVinInstance().putInstant(snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        MultiplayerCtrl.getMisterVinInstance().putInstant(snapshot);
    }

    /**
     * Removals are not passed on, so the controller is not told when an instant goes.
     */
    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Once cancelled, the listener receives no further events.
        ActivityBoxHelper.logWarning("MisterVinDatabaseHandler", "instants listener cancelled " + error);
    }
}
