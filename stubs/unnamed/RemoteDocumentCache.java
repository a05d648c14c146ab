// Stand-in for firebase-firestore's SQLiteRemoteDocumentCache (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): no documents are stored.
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteDocumentCache {
    public Object second = new IndexManager();

    public Map queryDocuments(List collections, IndexOffset offset, int limit, Object filter, Object context, Object set) {
        return new HashMap();
    }

    public Object readDocument(PathHolder2 key) {
        return DocumentValue.newInvalid(key);
    }
}
