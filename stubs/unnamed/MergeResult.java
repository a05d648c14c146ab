// Stand-in for firebase-firestore's LocalDocumentsResult (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): the batch id and the documents.
package unnamed;

import java.util.Map;

public class MergeResult {
    public final int batchId;
    public final ChildMap documents;

    public MergeResult(int batchId, ChildMap documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    public static MergeResult of(int batchId, Object documents) {
        return new MergeResult(batchId, new ChildMap((Map) documents));
    }
}
