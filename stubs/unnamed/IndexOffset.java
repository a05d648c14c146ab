// Stand-in for firebase-firestore's FieldIndex.IndexOffset (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): read time, document key and batch id.
package unnamed;

public class IndexOffset {
    public static final OffsetComparator COMPARATOR = new OffsetComparator();
    public static final Object NONE = new IndexOffset(new BatchPosition(), new PathHolder2(), -1);
    public final BatchPosition readTime;
    public final PathHolder2 documentKey;
    public final int largestBatchId;

    public IndexOffset(BatchPosition readTime, PathHolder2 documentKey, int largestBatchId) {
        this.readTime = readTime;
        this.documentKey = documentKey;
        this.largestBatchId = largestBatchId;
    }

    public static IndexOffset fromDocument(DocumentValue document) {
        return new IndexOffset(document.readTime, document.key, -1);
    }

    public int compareWith(IndexOffset other) {
        return COMPARATOR.compare(this, other);
    }
}
