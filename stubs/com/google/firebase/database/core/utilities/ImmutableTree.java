// Stand-in for com.google.firebase.database.core.utilities.ImmutableTree (firebase-database, not served here):
// only the visitor a fold over the tree calls.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public final class ImmutableTree {
    private ImmutableTree() {
    }

    public interface TreeVisitor {
        Object apply2(Path relativePath, Object value, Object accumulated);
    }
}
