/*
 * A live Set view over the keys of an ArrayMapCompat: lookups, removals and clearing go straight
 * to the map, so changes show up on both sides. Adding is refused because a key cannot enter the
 * map without a value. equals, hashCode and both toArray forms follow the java.util.Set contracts,
 * so the view equals any other set holding the same keys.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
    public final ArrayMapCompat map;

    public KeySetView(ArrayMapCompat map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return this.map.containsKey(o);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object o) {
        ArrayMapCompat map = this.map;
        boolean result = true;
        if (this != o) {
            if (o instanceof Set) {
                Set set = (Set) o;
                try {
                    // Equal sizes plus containment are enough for set equality; a
                    // NullPointerException or ClassCastException from the other set's elements
                    // counts as not equal.
                    if (map.size == set.size() && map.containsAllKeys(set)) {
                        return result;
                    }
                } catch (NullPointerException | ClassCastException e) {
                    // treated as not equal
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        ArrayMapBase map = this.map;
        int index = map.size - 1;
        int hash = 0;
        // Sums key hashes with null counted as 0, as Set.hashCode requires, so the keys {a, null}
        // hash to a.hashCode().
        for (; index >= 0; index--) {
            Object key = map.keyAt(index);
            hash += key == null ? 0 : key.hashCode();
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new KeySetIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object o) {
        ArrayMapBase map = this.map;
        // A negative index means the key is absent and the map is left unchanged.
        int index = map.indexOfKey(o);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.map.retainAllKeys(collection);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        ArrayMapBase map = this.map;
        int size = map.size;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = map.keyAt(i);
        }
        return array;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMapBase map = this.map;
        int size = map.size;
        if (array.length < size) {
            // A too-short array is replaced by a new one of the same component type, so callers
            // must use the returned array.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = map.keyAt(i);
        }
        if (array.length > size) {
            // The slot just past the last key is set to null; with 3 keys and a 5-slot array,
            // index 3 becomes null and index 4 keeps its old value.
            array[size] = null;
        }
        return array;
    }
}
