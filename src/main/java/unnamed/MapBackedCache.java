/*
 * A cache whose lookups read entries from a HashMap, and whose removals drop the key from both the
 * base cache and that map.
 */
package unnamed;

import java.util.HashMap;

public final class MapBackedCache extends BaseCache {
    public final HashMap map = new HashMap();

    @Override
    public final CacheEntry get(Object key) {
        return (CacheEntry) this.map.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        this.map.remove(key);
        return removed;
    }
}
