// Stand-in for firebase-database's SyncPoint (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): it holds no views and no data, and an attached listener gets no events.
package unnamed;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.view.CacheNode;
import com.google.firebase.database.snapshot.Node;

import java.util.Collections;
import java.util.List;

public final class Subscriber3 {
    public final Object persistence;

    public Subscriber3(Object persistence) {
        this.persistence = persistence;
    }

    public Node getCompleteData(Path path) {
        return null;
    }

    public boolean hasCompleteView() {
        return false;
    }

    public Attached attach(Preconditions2 query, WriteTreeRef writes, CacheNode serverCache) {
        return new Attached();
    }

    public static final class Attached {
        public final View view = new View();
    }

    public static final class View {
        public List<Object> getEvents() {
            return Collections.emptyList();
        }
    }
}
