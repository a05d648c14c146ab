// Stand-in for firebase-firestore's FieldIndex (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

import java.util.ArrayList;

public class IndexEntry {
    public static final Object EMPTY = new Object();
    public final int indexId;
    public final String collectionGroup;
    public final ArrayList segments;
    public final IndexOffsetRecord state;

    public IndexEntry(int indexId, String collectionGroup, ArrayList segments, IndexOffsetRecord state) {
        this.indexId = indexId;
        this.collectionGroup = collectionGroup;
        this.segments = segments;
        this.state = state;
    }
}
