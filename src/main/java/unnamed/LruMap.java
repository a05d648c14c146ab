/*
 * Holds a LinkedHashMap in access order, so each get moves its entry to the end.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruMap {
    public final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
}
