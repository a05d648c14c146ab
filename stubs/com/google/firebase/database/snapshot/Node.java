// Stand-in for com.google.firebase.database.snapshot.Node (firebase-database, not served here): a node of the
// data tree, as the merged view filters walk it.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

public interface Node extends Iterable<NamedNode> {
    boolean isEmpty();

    boolean isLeafNode();

    boolean hasChild(ChildKey key);

    Node getImmediateChild(ChildKey key);

    Node getChild(Path path);

    Node updateImmediateChild(ChildKey key, Node child);

    Node updatePriority(Node priority);
}
