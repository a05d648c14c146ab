// Stand-in for com.google.firebase.database.collection.LLRBNode (firebase-database-collection, not served here): a node of a red-black sorted map.
package com.google.firebase.database.collection;

public interface TreeNode {
}
