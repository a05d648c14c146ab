// Stand-in for com.google.firebase.database.snapshot.Index (firebase-database, not served here): the order a
// query sorts children by. The merged filters only compare it by identity.
package com.google.firebase.database.snapshot;

public abstract class Index {

    /** The position of a child with this name and value in this index's order. */
    public NamedNode makePost(ChildKey name, Node value) {
        return new NamedNode(name, value);
    }

    /** A position after every child. */
    public NamedNode maxPost() {
        return new NamedNode(ChildKey.MAX, EmptyNode.INSTANCE);
    }

    /** Orders two children by name. */
    public int compare(NamedNode a, NamedNode b) {
        return a.name.compareTo(b.name);
    }
}
