// Stand-in for firebase-firestore's SQLiteMutationQueue (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): no queued mutations.
package unnamed;

import java.util.ArrayList;

public class UserMutationQueue {
    public ArrayList getItems() {
        return new ArrayList();
    }
}
