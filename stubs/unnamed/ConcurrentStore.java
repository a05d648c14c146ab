// Stand-in for kotlinx-serialization's ClassValue-backed class cache (kotlinx-serialization-core 1.7.3 is served, but its caching classes are internal): one soft holder per class.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentStore {
    private final ConcurrentHashMap<Class<?>, SoftValueHolder> holders = new ConcurrentHashMap<>();

    public Object get(Class<?> type) {
        return holders.computeIfAbsent(type, t -> new SoftValueHolder());
    }
}
