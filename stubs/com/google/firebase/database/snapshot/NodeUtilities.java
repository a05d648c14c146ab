// Stand-in for com.google.firebase.database.snapshot.NodeUtilities (firebase-database is not served): a plain value as a node.
package com.google.firebase.database.snapshot;

public class NodeUtilities {
    public static Node NodeFromJSON(Object value, Node priority) {
        return value == null ? EmptyNode.INSTANCE : new LeafNode(value);
    }
}
