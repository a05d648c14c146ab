// Stand-in for firebase-firestore's SQLiteDocumentOverlayCache (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): no overlays.
package unnamed;

import android.database.Cursor;

import java.util.Map;

public class OverlayCache {
    public Object db = new SqlDatabase();
    public Object uid = "";

    public void processOverlayRow(BackgroundQueue queue, Map overlays, Cursor row) {
    }
}
