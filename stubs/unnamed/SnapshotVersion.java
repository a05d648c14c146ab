// Stand-in for firebase-firestore's SnapshotVersion (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

public class SnapshotVersion {

    /** The version before any read. */
    public static final SnapshotVersion NONE = new SnapshotVersion(new com.google.firebase.Timestamp(0, 0));

    public com.google.firebase.Timestamp timestamp;

    public SnapshotVersion() {
    }

    public SnapshotVersion(com.google.firebase.Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
