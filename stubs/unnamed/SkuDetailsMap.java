// Stand-in for firebase-database's CompoundWrite as its server-value merge resolution builds it (firebase-database is not served): the writes by path; insert gives a new map with one more.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SkuDetailsMap {
    public static final SkuDetailsMap empty = new SkuDetailsMap(Collections.emptyMap());

    public final Map writes;
    public final Set entries;

    public SkuDetailsMap(Map writes) {
        this.writes = writes;
        this.entries = writes.entrySet();
    }

    public SkuDetailsMap insert(LayoutNode path, DataStore node) {
        LinkedHashMap copy = new LinkedHashMap(writes);
        copy.put(path, node);
        return new SkuDetailsMap(copy);
    }
}
