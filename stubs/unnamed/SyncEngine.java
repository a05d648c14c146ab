// Stand-in for firebase-firestore's SyncEngine (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): the user, the pending-write waiters and the stores
// TaskDispatcher's credential-change role reads.
package unnamed;

import java.util.HashMap;

public class SyncEngine {
    public UserCredential currentUser;
    public final HashMap pendingWrites = new HashMap();
    public LocalStore localStore = new LocalStore();
    public RenderErrorSink remoteStore = new RenderErrorSink();
    public Persistence persistence = new Persistence();

    /** Applies changed documents to the query views; there are no views here. */
    public void applyChanges(Object changes, Object remoteEvent) {
    }
}
