// Stand-in for firebase-firestore's LocalStore as the garbage collector reads it (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector).
package unnamed;

public class DocumentStore {
    public PersistenceQueue persistence = new PersistenceQueue();
}
