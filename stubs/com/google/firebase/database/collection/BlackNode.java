// Stand-in for com.google.firebase.database.collection.LLRBBlackValueNode (firebase-database-collection, not served here).
package com.google.firebase.database.collection;

public final class BlackNode extends ValueNode {
    public BlackNode(Object key, Object value, TreeNode left, TreeNode right) {
        super(key, value, left, right);
    }
}
