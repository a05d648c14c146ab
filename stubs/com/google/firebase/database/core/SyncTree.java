// Stand-in for com.google.firebase.database.core.SyncTree (firebase-database, not served here): acknowledges a write and answers the events
// it raises (none here).
package com.google.firebase.database.core;

import java.util.Collections;
import java.util.List;

public class SyncTree {
    public List<Object> ackWrite(long writeId, boolean revert, boolean persist, Object clock) {
        return Collections.emptyList();
    }
}
