// Stand-in for firebase-firestore's FieldIndex index state (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): sequence number and offset.
package unnamed;

public class IndexOffsetRecord {
    public final long sequenceNumber;
    public final IndexOffset offset;

    public IndexOffsetRecord(long sequenceNumber, IndexOffset offset) {
        this.sequenceNumber = sequenceNumber;
        this.offset = offset;
    }
}
