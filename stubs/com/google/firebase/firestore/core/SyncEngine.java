// Stand-in for com.google.firebase.firestore.core.SyncEngine (firebase-firestore, not served here): the maps
// the remote keys of a target are worked out from (limbo resolutions, queries by target, views by query).
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.HashMap;

public final class SyncEngine {
    public final HashMap limboResolutions = new HashMap();
    public final HashMap queriesByTarget = new HashMap();
    public final HashMap viewsByQuery = new HashMap();

    /** A document in limbo; enabled once the backend has sent the document. */
    public static final class LimboResolution {
        public final DocumentKey key;
        public boolean enabled;

        public LimboResolution(DocumentKey key) {
            this.key = key;
        }
    }
}
