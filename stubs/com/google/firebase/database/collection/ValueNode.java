// Stand-in for com.google.firebase.database.collection.LLRBValueNode (firebase-database-collection, not served here): a node that holds a key and value.
package com.google.firebase.database.collection;

public abstract class ValueNode implements TreeNode {
    public final Object key;
    public final Object value;
    public TreeNode left;
    public final TreeNode right;

    protected ValueNode(Object key, Object value, TreeNode left, TreeNode right) {
        this.key = key;
        this.value = value;
        this.left = left == null ? SharedInstances.EMPTY_NODE : left;
        this.right = right == null ? SharedInstances.EMPTY_NODE : right;
    }

    public void setLeft(TreeNode left) {
        this.left = left;
    }
}
