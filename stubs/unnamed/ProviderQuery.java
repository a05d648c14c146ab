// Stand-in for the private query wrapper of androidx.core's FontProvider (core 1.13.1 is served, the
// interface is private): a content provider client that answers a font query and is closed after it.
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
