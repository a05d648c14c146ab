// Stand-in for com.google.firebase.database.core.view.QueryParams (firebase-database, not served here): a query's index and its start and
// end bounds, as DispatchHolder's range-filter role reads them.
package com.google.firebase.database.core.view;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Index;
import com.google.firebase.database.snapshot.Node;

public final class QueryParams {
    public Index index;
    public ChildKey startName;
    public Node startValue;
    public ChildKey endName;
    public Node endValue;

    public Index getIndex() {
        return index;
    }

    public boolean hasStart() {
        return startValue != null;
    }

    public ChildKey getStartName() {
        return startName;
    }

    public Node getStartValue() {
        return startValue;
    }

    public boolean hasEnd() {
        return endValue != null;
    }

    public ChildKey getEndName() {
        return endName;
    }

    public Node getEndValue() {
        return endValue;
    }
}
