// Stand-in for com.google.firebase.database.core.view.CacheNode (firebase-database, not served here): a cached
// indexed node, whether it is fully initialized and whether it was filtered.
package com.google.firebase.database.core.view;

import com.google.firebase.database.snapshot.IndexedNode;

public final class CacheNode {
    public final IndexedNode bundle;
    public final boolean enabled;
    public final boolean filtered;

    public CacheNode(IndexedNode bundle, boolean enabled, boolean filtered) {
        this.bundle = bundle;
        this.enabled = enabled;
        this.filtered = filtered;
    }
}
