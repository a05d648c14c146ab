// Stand-in for firebase-firestore's Persistence as the index backfiller and garbage collector run their work in it (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): nothing is run, there is nothing to backfill or collect.
package unnamed;

public class PersistenceQueue {
    public Object runTask(String action, Object task) {
        return null;
    }
}
