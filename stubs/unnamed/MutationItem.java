// Stand-in for firebase-firestore's MutationBatch (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): the keys of the documents it changes.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class MutationItem {
    public final Set keys = new HashSet();

    public Set getIds() {
        return keys;
    }
}
