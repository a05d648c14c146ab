// Stand-in for firebase-database-collection's ArraySortedMap builder as the copied node conversion uses it (firebase-database is not served): the children sorted by key.
package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChildMapSmall {
    public static ChildMap create(List keys, Map values, Comparator comparator) {
        TreeMap sorted = new TreeMap(comparator);
        for (Object key : keys) {
            sorted.put(key, values.get(key));
        }
        return new ChildMap(sorted);
    }
}
