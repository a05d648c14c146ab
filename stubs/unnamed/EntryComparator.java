// Stand-in for the map-entry comparator R8 merged into firebase-firestore's backfill (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): entries by
// value offset.
package unnamed;

import java.util.Comparator;
import java.util.Map;

public class EntryComparator implements Comparator {
    public final OffsetComparator comparator;
    public final int kind;

    public EntryComparator(OffsetComparator comparator, int kind) {
        this.comparator = comparator;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return comparator.compare(IndexOffset.fromDocument((DocumentValue) ((Map.Entry) a).getValue()),
                IndexOffset.fromDocument((DocumentValue) ((Map.Entry) b).getValue()));
    }
}
