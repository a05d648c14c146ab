// Stand-in for com.google.firebase.database.snapshot.Node (firebase-database, not served here): a node of the
// data tree, as the merged view filters walk it.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

public interface Node extends Iterable<NamedNode>, Comparable<Node> {
    boolean isEmpty();

    boolean isLeafNode();

    boolean hasChild(ChildKey key);

    Node getImmediateChild(ChildKey key);

    Node getChild(Path path);

    Node updateImmediateChild(ChildKey key, Node child);

    Node updatePriority(Node priority);

    /** The plain value: a leaf's value; null for the empty node. */
    default Object getValue() {
        return null;
    }

    /** A copy with newChild at path; the empty path replaces this node. */
    default Node updateChild(Path path, Node newChild) {
        ChildKey front = path.getFront();
        if (front == null) {
            return newChild;
        }
        return updateImmediateChild(front, getImmediateChild(front).updateChild(path.popFront(), newChild));
    }

    /** The empty node sorts first. */
    @Override
    default int compareTo(Node other) {
        return Boolean.compare(!isEmpty(), !other.isEmpty());
    }
}
