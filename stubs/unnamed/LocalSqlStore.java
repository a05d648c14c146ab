// Stand-in for firebase-firestore's SQLitePersistence (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): an empty database, so no legacy migration is found.
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

public class LocalSqlStore {
    public DocumentCacheReader holder = new DocumentCacheReader();

    public SqlQuery rawQuery(String sql) {
        return new SqlQuery();
    }

    public UserMutationQueue bind(MigrationKey user, SchemaInfo schema) {
        return new UserMutationQueue();
    }

    public SchemaInfo schema(MigrationKey user) {
        return new SchemaInfo();
    }

    public AccessProxy resolver(MigrationKey user) {
        return new AccessProxy();
    }

    public void execute(String sql, Object... args) {
    }

    /** A query on the empty database: no rows. */
    public static class SqlQuery {
        public void forEachRow(Object handler) {
        }

        public Cursor openCursor() {
            return new MatrixCursor(new String[] {"uid"});
        }
    }
}
