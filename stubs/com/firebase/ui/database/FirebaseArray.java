// Stand-in for com.firebase.ui.database.FirebaseArray (FirebaseUI database 0.x, not served here): the
// snapshots of a query's children kept in the query's order as child events arrive, and the listener
// the owning adapter sets (ChatAdapter reads the snapshots itself), told of each change as FirebaseUI's
// OnChangedListener is.
package com.firebase.ui.database;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.List;

public class FirebaseArray implements ChildEventListener {
    public List snapshots;
    public Object listener;

    public interface OnChangedListener {
        enum EventType { Added, Changed, Removed, Moved }

        void onChanged(EventType type, int index, int oldIndex);
    }

    private void notifyChanged(OnChangedListener.EventType type, int index, int oldIndex) {
        if (listener instanceof OnChangedListener) {
            ((OnChangedListener) listener).onChanged(type, index, oldIndex);
        }
    }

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
        int index = previousChildName == null ? 0 : indexOf(previousChildName) + 1;
        snapshots.add(index, snapshot);
        notifyChanged(OnChangedListener.EventType.Added, index, -1);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        int index = indexOf(snapshot.getKey());
        snapshots.set(index, snapshot);
        notifyChanged(OnChangedListener.EventType.Changed, index, -1);
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        int index = indexOf(snapshot.getKey());
        snapshots.remove(index);
        notifyChanged(OnChangedListener.EventType.Removed, index, -1);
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
