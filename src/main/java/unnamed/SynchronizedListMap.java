/*
 * Delegates every Map call to one HashMap. The value collections are stored and returned as given,
 * with no locking of their own.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** A map from keys to collections of values; every accessor locks on this instance. */
public final class SynchronizedListMap<Object1, Object2> implements Map<Object1, Collection<Object2>> {
    /**
     * Not initialized here; it must be assigned before any call, or each method throws
     * NullPointerException.
     */
    public HashMap<Object1, Collection<Object2>> map;

    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public synchronized  boolean containsKey(final Object o) {
        return map.containsKey(o);
    }

    @Override
    public synchronized boolean containsValue(final Object value) {
        return map.containsValue(value);
    }

    @Override
    public synchronized Set<Entry<Object1, Collection<Object2>>> entrySet() {
        // Returns the live view of the backing map, so iterating it later happens outside the
        // lock.
        return map.entrySet();
    }

    @Override
    public synchronized boolean equals(final Object o) {
        // Compares the backing map with o, so this equals a plain map with the same entries.
        return map.equals(o);
    }

    @Override
    public synchronized Collection<Object2> get(final Object key) {
        return map.get(key);
    }

    @Override
    public synchronized int hashCode() {
        return map.hashCode();
    }

    @Override
    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public synchronized Set<Object1> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object2> put(Object1 key, Collection<Object2> value) {
        // Locks the same monitor that the synchronized methods use.
        synchronized (this) {
            return map.put(key, value);
        }
    }

    @Override
    public synchronized void putAll(Map<? extends Object1,? extends Collection<Object2>>keysAndvalues) {
        map.putAll(keysAndvalues);
    }

    @Override
    public Collection<Object2> remove(Object key) {
        synchronized (this) {
            return map.remove(key);
        }
    }

    @Override
    public synchronized int size() {
        return map.size();
    }

    @Override
    public synchronized Collection<Collection<Object2>> values() {
        // Like keySet and entrySet, this view is used outside the lock once returned.
        return map.values();
    }
}
