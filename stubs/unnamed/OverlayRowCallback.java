// Stand-in for firebase-firestore's overlay row reader (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

import java.util.Map;

public class OverlayRowCallback {
    public OverlayRowCallback(OverlayCache cache, int[] lastBatchId, String[] lastCollection, String[] lastDocument,
                              BackgroundQueue queue, Map overlays) {
    }
}
