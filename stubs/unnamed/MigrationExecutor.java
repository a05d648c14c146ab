// Stand-in for firebase-firestore's LocalDocumentsView as the overlay migration uses it (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): no overlays are built.
package unnamed;

import java.util.Map;

public class MigrationExecutor {
    public MigrationExecutor(DocumentCacheReader documents, UserMutationQueue queue, AccessProxy indexManager, SchemaInfo serializer) {
    }

    public void execute(Map documents) {
    }
}
