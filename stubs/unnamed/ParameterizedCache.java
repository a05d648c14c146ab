// Stand-in for kotlinx-serialization's ParametrizedCacheEntry (kotlinx-serialization-core 1.7.3 is served, but its caching classes are internal): serializers by type-argument list.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ParameterizedCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
