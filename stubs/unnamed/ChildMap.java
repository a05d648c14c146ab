// Stand-in for firebase-database-collection's ImmutableSortedMap of documents (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes).
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class ChildMap {
    private final Map entries;

    public ChildMap(Map entries) {
        this.entries = entries;
    }

    public Iterator iterator() {
        return entries.entrySet().iterator();
    }

    public int size() {
        return entries.size();
    }
}
