// Stand-in for com.firebase.ui.database.FirebaseArray (FirebaseUI database 0.x, not served here): the
// snapshots of a query's children kept in the query's order as child events arrive, and the listener
// the owning adapter sets (ChatAdapter reads the snapshots itself).
package com.firebase.ui.database;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.List;

public class FirebaseArray implements ChildEventListener {
    public List snapshots;
    public Object listener;

    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (((DataSnapshot) snapshots.get(i)).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        snapshots.add(previousChildName == null ? 0 : indexOf(previousChildName) + 1, snapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        snapshots.set(indexOf(snapshot.getKey()), snapshot);
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        snapshots.remove(indexOf(snapshot.getKey()));
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        snapshots.remove(indexOf(snapshot.getKey()));
        onChildAdded(snapshot, previousChildName);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
