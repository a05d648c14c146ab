// Stand-in for firebase-database's QuerySpec as a sync point reads it (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): a location and its query parameters.
package unnamed;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.view.QueryParams;

public final class Preconditions2 {
    public Path location;
    public QueryParams params = new QueryParams();
}
