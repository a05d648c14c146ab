/*
 * Adapts an array-backed map base to java.util.Map and adds key-based bulk operations and lazily
 * built views. containsAll, removeAll and retainAll treat their argument as a collection of keys.
 * They work through the base's containsKey, remove, keyAt, removeAt and its size field. Each of
 * the three view fields is created on first request and then reused.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Map over ArrayMapBase; compute, merge, forEach and replaceAll use the Map default
 * implementations.
 */
public class ArrayMapCompat extends ArrayMapBase implements Map {
    public KeySetView keySetView;

    public SwitchableSet entrySetView;
    public ValuesCollection valuesView;

    public ArrayMapCompat() {
        super(0);
    }

    public ArrayMapCompat(int capacity) {
        super(capacity);
    }

    public ArrayMapCompat(ArrayMapBase map) {
        super(map);
    }

    @Override
    public final Object compute(Object key, BiFunction function) {
        return Map.super.compute(key, function);
    }

    @Override
    public final Object computeIfAbsent(Object key, Function function) {
        return Map.super.computeIfAbsent(key, function);
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction function) {
        return Map.super.computeIfPresent(key, function);
    }

    /**
     * Stops with false at the first element that is not a key, checked through the base's
     * containsKey; an empty collection yields true.
     */
    public final boolean containsAll(Collection<?> collection) {
        Iterator iterator = collection.iterator();

        Object obj;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            obj = iterator.next();
        } while (super.containsKey(obj));

        return false;
    }

    /**
     * Removes each element as a key and reports a change by comparing size before and after, so
     * absent or repeated keys add nothing; removing {a, a, z} from a map holding a returns true.
     */
    public final boolean removeAll(Collection<?> collection) {
        int size = this.size;
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            super.remove(iterator.next());
        }

        return size != this.size;
    }

    public final boolean retainAll(Collection<?> collection) {
        int size = this.size;

        // Walks indices from the end so that removing index i leaves every lower index, still to
        // be visited, where it was; with keys a, b, c and collection {b}, indices 2 and 0 are
        // removed.
        for (int i = size - 1; i >= 0; --i) {
            if (!collection.contains(keyAt(i))) {
                removeAt(i);
            }
        }

        return size != this.size;
    }

    @Override
    public final void putAll(Map map2) {
        int size = this.size;
        // Reserves room for the case where no incoming key already exists, before the puts run one
        // by one.
        ensureCapacity(map2.size() + size);

        for (Map.Entry entry3 : (Set<Map.Entry>) map2.entrySet()) {
            put(entry3.getKey(), entry3.getValue());
        }
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        Map.super.forEach(consumer);
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction function) {
        return Map.super.merge(key, value, function);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        Map.super.replaceAll(function);
    }

    @Override
    public final Set entrySet() {
        // Built once and cached in the field, so this and every later call return the same
        // instance; keySet and values follow the same pattern.
        if (entrySetView == null) {
            entrySetView = new SwitchableSet(this, 1);
        }

        return entrySetView;
    }

    @Override
    public final Set keySet() {
        if (keySetView == null) {
            keySetView = new KeySetView(this);
        }

        return keySetView;
    }

    @Override
    public final Collection values() {
        if (valuesView == null) {
            valuesView = new ValuesCollection(this);
        }

        return valuesView;
    }
}
