// Stand-in for firebase-firestore's LruGarbageCollector (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): its delay between runs; nothing is collected.
package unnamed;

public class GarbageCollector {
    public static final long gcDelay = 300000L;
}
