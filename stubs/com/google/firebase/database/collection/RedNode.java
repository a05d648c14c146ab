// Stand-in for com.google.firebase.database.collection.LLRBRedValueNode (firebase-database-collection, not served here).
package com.google.firebase.database.collection;

public final class RedNode extends ValueNode {
    public RedNode(Object key, Object value, TreeNode left, TreeNode right) {
        super(key, value, left, right);
    }
}
