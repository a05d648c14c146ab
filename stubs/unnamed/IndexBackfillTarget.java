// Stand-in for firebase-firestore's IndexBackfiller as its scheduler reads it (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): the persistence its task runs in and the delay between runs.
package unnamed;

public class IndexBackfillTarget {
    public static final long backfillDelay = 60000L;
    public PersistenceQueue queue = new PersistenceQueue();
}
