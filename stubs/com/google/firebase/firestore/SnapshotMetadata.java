// Stand-in for com.google.firebase.firestore.SnapshotMetadata (firebase-firestore, not served here):
// the in-memory store has no server, so nothing is ever pending or from cache.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    private final boolean hasPendingWrites;
    private final boolean isFromCache;

    SnapshotMetadata(boolean hasPendingWrites, boolean isFromCache) {
        this.hasPendingWrites = hasPendingWrites;
        this.isFromCache = isFromCache;
    }

    public boolean hasPendingWrites() {
        return hasPendingWrites;
    }

    public boolean isFromCache() {
        return isFromCache;
    }
}
