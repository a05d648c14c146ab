// Stand-in for com.google.firebase.database.core.SnapshotHolder (firebase-database is not served): the root node a transaction's data
// reads and replaces.
package com.google.firebase.database.core;

import com.google.firebase.database.snapshot.Node;

public class SnapshotHolder {
    public Node dataStore;

    public SnapshotHolder(Node node) {
        this.dataStore = node;
    }
}
