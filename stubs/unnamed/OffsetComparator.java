// Stand-in for firebase-firestore's IndexOffset order (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): by read time, then batch id.
package unnamed;

import java.util.Comparator;

public class OffsetComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        IndexOffset first = (IndexOffset) a;
        IndexOffset second = (IndexOffset) b;
        int byTime = first.readTime.compareTo(second.readTime);
        return byTime != 0 ? byTime : Integer.compare(first.largestBatchId, second.largestBatchId);
    }
}
