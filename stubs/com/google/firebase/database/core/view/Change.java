// Stand-in for com.google.firebase.database.core.view.Change (firebase-database, not served here): one child
// change of a view. Event types: 1 removed, 2 added, 4 changed.
package com.google.firebase.database.core.view;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.IndexedNode;

public final class Change {
    public final int eventType;
    public final IndexedNode node;
    public final ChildKey childKey;
    public final ChildKey prevName;
    public final IndexedNode oldNode;

    public Change(int eventType, IndexedNode node, ChildKey childKey, ChildKey prevName, IndexedNode oldNode) {
        this.eventType = eventType;
        this.node = node;
        this.childKey = childKey;
        this.prevName = prevName;
        this.oldNode = oldNode;
    }

    @Override
    public String toString() {
        return "Change: " + eventType + " " + childKey;
    }
}
