// Stand-in for firebase-firestore's SQLiteSchema (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): the store its data migrations run on.
package unnamed;

public class SqliteSchema {
    public Object argBinder;
}
