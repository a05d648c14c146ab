// Stand-in for com.google.firebase.database.collection.LLRBEmptyNode's shared instance (firebase-database-collection, not served here): the empty tree.
package com.google.firebase.database.collection;

public final class SharedInstances {
    public static final TreeNode EMPTY_NODE = new TreeNode() {
    };

    private SharedInstances() {
    }
}
