// Stand-in for com.google.firebase.database.core.view.filter.NodeFilter (firebase-database, not served here):
// applies child, full-node and priority updates to an indexed node, reporting changes to an accumulator.
package com.google.firebase.database.core.view.filter;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Index;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;

public interface NodeFilter {
    IndexedNode replaceChild(IndexedNode indexed, ChildKey key, Node newChild, Path affectedPath,
            CompleteChildSource source, ChildChangeAccumulator accumulator);

    IndexedNode filterUpdate(IndexedNode oldSnap, IndexedNode newSnap, ChildChangeAccumulator accumulator);

    IndexedNode updateChild(IndexedNode indexed, Node priority);

    boolean isEmptyMode();

    NodeFilter getSelf();

    Index getIndex();

    interface CompleteChildSource {
    }
}
