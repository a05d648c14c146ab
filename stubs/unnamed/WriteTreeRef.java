// Stand-in for firebase-database's WriteTreeRef (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): the pending writes seen from one location.
package unnamed;

import com.google.firebase.database.core.Path;

public final class WriteTreeRef {
    public final Path path;
    public final Object writeTree;

    public WriteTreeRef(Path path, Object writeTree, int kind, boolean flag) {
        this.path = path;
        this.writeTree = writeTree;
    }
}
