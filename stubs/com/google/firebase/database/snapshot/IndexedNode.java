// Stand-in for com.google.firebase.database.snapshot.IndexedNode (firebase-database, not served here): a node
// with the index its children are ordered by.
package com.google.firebase.database.snapshot;

public final class IndexedNode {
    public final Node node;
    public final Index index;
    /** The children sorted by the index, built on demand; null until then. */
    public final Object children;

    public IndexedNode(Node node, Index index, Object children) {
        this.node = node;
        this.index = index;
        this.children = children;
    }

    public static IndexedNode from(Node node) {
        return new IndexedNode(node, null, null);
    }

    public IndexedNode updateChild(ChildKey key, Node child) {
        return new IndexedNode(node.updateImmediateChild(key, child), index, null);
    }
}
