// Stand-in for com.google.firebase.database.collection.RBTreeSortedMap (firebase-database-collection, not served here): a red-black tree and the
// comparator its keys are ordered by.
package com.google.firebase.database.collection;

import java.util.Comparator;

public final class SortedTreeMap {
    public final TreeNode root;
    public final Comparator<Object> comparator;

    public SortedTreeMap(TreeNode root, Comparator<Object> comparator) {
        this.root = root;
        this.comparator = comparator;
    }
}
