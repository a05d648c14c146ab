// Stand-in for com.google.firebase.database.core.utilities.Tree (firebase-database, not served here): the tree of pending transactions by
// location.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public class Tree {
    public final Path path;

    public Tree(Path path) {
        this.path = path;
    }

    public Tree subTree(Path child) {
        return new Tree(path.child(child));
    }
}
