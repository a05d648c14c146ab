// Stand-in for firebase-firestore's LocalStore garbage-collection step (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): nothing is collected.
package unnamed;

public final class StoreTask implements Runnable {
    public final int kind;
    public final DocumentStore store;
    public final GarbageCollector collector;

    public StoreTask(int kind, DocumentStore store, GarbageCollector collector) {
        this.kind = kind;
        this.store = store;
        this.collector = collector;
    }

    @Override
    public void run() {
    }
}
