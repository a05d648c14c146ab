// Stand-in for firebase-firestore's MutationBatch (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): its mutations.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MutationBatchInfo {
    public List mutations = new ArrayList();
}
