// Stand-in for firebase-firestore's SQLiteRemoteDocumentCache (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): no documents.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DocumentCacheReader {
    public Map getDocumentsByKeys(Set keys) {
        return new HashMap();
    }
}
