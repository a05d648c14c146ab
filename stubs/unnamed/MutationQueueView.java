// Stand-in for firebase-firestore's local documents view (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): no documents are stored.
package unnamed;

import java.util.HashMap;

public class MutationQueueView {
    public Object getDocuments(DocumentSet keys) {
        return new HashMap();
    }
}
