// Stand-in for firebase-firestore's auth User (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): the uid a mutation queue belongs to.
package unnamed;

public class MigrationKey {
    public final String uid;

    public MigrationKey(String uid) {
        this.uid = uid;
    }
}
