// Stand-in for firebase-firestore's AsyncQueue$TimerId (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector).
package unnamed;

public enum TimerId {
    HEALTH_CHECK_TIMEOUT,
    INDEX_BACKFILL,
    GARBAGE_COLLECTION
}
