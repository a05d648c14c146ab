// Stand-in for firebase-firestore's LocalStore (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): what TaskDispatcher's Firestore roles read.
package unnamed;

import android.util.SparseArray;

public class LocalStore {
    public MutationState mutationState = new MutationState();
    public Persistence persistence = new Persistence();
    public MutationQueueView mutationQueue = new MutationQueueView();
    public ReferenceSet cache = new ReferenceSet();
    public SparseArray targets = new SparseArray();
    public TargetCache targetCache = new TargetCache();
    public IndexStore store = new IndexStore();

    /** The store's index manager. */
    public static class IndexStore {
        public IndexManager indexManager = new IndexManager();
    }

    public static boolean shouldPersistTargetData(TargetData oldData, TargetData newData, Object change) {
        return false;
    }

    /** Switches to user's mutation queue; there is one empty queue here. */
    public void start(UserCredential user) {
    }
}
