// Stand-in for firebase-firestore's TargetData (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

import com.google.protobuf.ByteString;

public class TargetData {
    public final QueryTarget query;
    public final int targetId;
    public final long sequenceNumber;
    public final QueryPurpose purpose;
    public final SnapshotVersion resumeToken;
    public final SnapshotVersion limboFreeVersion;
    public final ByteString resumeByteString;
    public final Integer expectedCount;

    public TargetData(QueryTarget query, int targetId, long sequenceNumber, QueryPurpose purpose, SnapshotVersion resumeToken,
                      SnapshotVersion limboFreeVersion, ByteString resumeByteString, Integer expectedCount) {
        // This stub stores nulls as given, while Firestore's TargetData constructor throws
        // NullPointerException for a null target or resume-token ByteString.
        this.query = query;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.resumeToken = resumeToken;
        this.limboFreeVersion = limboFreeVersion;
        this.resumeByteString = resumeByteString;
        this.expectedCount = expectedCount;
    }
}
