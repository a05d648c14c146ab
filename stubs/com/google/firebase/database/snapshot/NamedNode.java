// Stand-in for com.google.firebase.database.snapshot.NamedNode (firebase-database, not served here): a child and
// its name, as a node's iterator gives them.
package com.google.firebase.database.snapshot;

public final class NamedNode {
    public final ChildKey name;
    public final Node node;

    public NamedNode(ChildKey name, Node node) {
        this.name = name;
        this.node = node;
    }

    /** A position before every child. */
    public static final NamedNode MIN = new NamedNode(ChildKey.MIN, EmptyNode.INSTANCE);
}
