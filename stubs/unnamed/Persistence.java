// Stand-in for firebase-firestore's Persistence (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): a transaction runs its step at once.
package unnamed;

import java.util.Map;
import java.util.Set;

public class Persistence {
    private final ReferenceDelegate referenceDelegate = new ReferenceDelegate();
    public Object remoteDocuments = new RemoteDocumentCache();
    public Object overlays = new OverlayCache();

    /** Adds the overlays of the given documents that are not read yet; there are none here. */
    public void populateOverlays(Map overlays, Set keys) {
    }

    /** The documents with their overlays applied; there are no overlays here. */
    public Object computeViews(Map documents, Map overlays, Set existenceStateChanged) {
        return documents;
    }

    public void runTransaction(String action, Runnable operation) {
        operation.run();
    }

    public ReferenceDelegate getReferenceDelegate() {
        return referenceDelegate;
    }
}
