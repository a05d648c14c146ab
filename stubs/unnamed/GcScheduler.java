// Stand-in for firebase-firestore's LruGarbageCollector$GCScheduler (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): the store, collector and queue of a collection run.
package unnamed;

public class GcScheduler {
    public Object store = new DocumentStore();
    public Object collector = new GarbageCollector();
    public Object scheduler = new TaskScheduler();
    public boolean hasRun;
}
