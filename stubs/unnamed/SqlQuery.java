// Stand-in for firebase-firestore's SQLitePersistence.Query (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): every query is empty.
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;

public class SqlQuery {
    public SqlQuery bind(Object... args) {
        return this;
    }

    public Cursor query() {
        return new MatrixCursor(new String[]{"value"});
    }

    public void forEach(OverlayRowCallback callback) {
    }
}
