/*
 * Set view over one of several map-like backings, with kind choosing both the backing's type and
 * how each operation works. Kind 3 treats the set as the entries of a LinkedMap, so add, remove
 * and contains compare key and value; kind 2 views the cells of KeyedEntries, where an entry
 * counts as present only when its cell reads non-null; kinds 0 and 1 supply just iterators and
 * sizes. Operations a kind does not override fall back to AbstractSet, which works through
 * iterator and size.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class SwitchableSet extends AbstractSet {
    public final int kind;
    /**
     * Its type must match kind: FixedSizeSet for 0, ArrayMapCompat for 1, KeyedEntries for 2 and
     * LinkedMap for any other kind, or the casts below throw ClassCastException.
     */
    public final Map backing;

    public SwitchableSet(Map obj, int n) {
        this.kind = n;
        this.backing = obj;
    }

    @Override
    public boolean add(Object object) {
        switch (this.kind) {
            default: {
                // Other kinds use AbstractSet.add, which throws UnsupportedOperationException.
                return super.add(object);
            }
            case 3: {
                Map.Entry entry = (Map.Entry)object;
                // An entry already present with an equal value returns false and leaves the map
                // unchanged; a new key or a different value is passed to insert.
                if (this.contains(entry)) {
                    return false;
                }
                // The key must be Comparable, so an entry whose key is not throws
                // ClassCastException here.
                Comparable comparable = (Comparable)entry.getKey();
                Object object2 = entry.getValue();
                ((LinkedMap)this.backing).insert(comparable, object2);
                return true;
            }
        }
    }

    @Override
    public void clear() {
        switch (this.kind) {
            default: {
                super.clear();
                return;
            }
            case 3: {
                ((LinkedMap)this.backing).clear();
                return;
            }
            // Kind 2 writes null into the owner's cell for every registered key; nothing leaves
            // the registry, since a null cell already counts as absent in isEmpty and size.
            case 2: {
                KeyedEntries keyedEntries = (KeyedEntries)this.backing;
                Iterator iterator = keyedEntries.registry.keys.iterator();
                while (iterator.hasNext()) {
                    Cell cell = keyedEntries.registry.cellFor((String)iterator.next());
                    Object object = keyedEntries.owner;
                    cell.write(object, null);
                }
                return;
            }
        }
    }

    @Override
    public boolean contains(Object object) {
        switch (this.kind) {
            default: {
                return super.contains(object);
            }
            case 3: {
                Map.Entry entry = (Map.Entry)object;
                object = entry.getKey();
                Object object2 = ((LinkedMap)this.backing).get(object);
                Object value = entry.getValue();
                // Values match by identity first, then by equals on the stored value, so two nulls
                // also match.
                return object2 == value || object2 != null && object2.equals(value);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            default: {
                return super.isEmpty();
            }
            case 2: {
                KeyedEntries keyedEntries = (KeyedEntries)this.backing;
                Iterator iterator = keyedEntries.registry.keys.iterator();
                while (iterator.hasNext()) {
                    Cell cell = keyedEntries.registry.cellFor((String)iterator.next());
                    Object obj = keyedEntries.owner;
                    // Returns false at the first non-null cell; with no registered keys or only
                    // null cells the set is empty.
                    if (Cell.read(cell.accessor, obj) == null) continue;
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public Iterator iterator() {
        Iterator iterator;
        switch (this.kind) {
            default: {
                iterator = new MapIterator((LinkedMap)this.backing);
                return iterator;
            }
            case 2: {
                iterator = new KeyedIterator((KeyedEntries)this.backing);
                return iterator;
            }
            case 1: {
                iterator = new LinkedIterator((ArrayMapCompat)this.backing);
                return iterator;
            }
            // Kind 0 falls through from its empty case to the FixedSizeSet iterator below.
            case 0: 
        }
        iterator = new ImmutableMapIterator((FixedSizeSet)this.backing);
        return iterator;
    }

    @Override
    public boolean remove(Object object) {
        switch (this.kind) {
            default: {
                return super.remove(object);
            }
            case 3: {
                Map.Entry entry = (Map.Entry)object;
                // Removes only when key and value both match, so an entry with the right key but
                // another value returns false and leaves the map untouched.
                if (this.contains(entry)) {
                    object = entry.getKey();
                    ((LinkedMap)this.backing).remove(object);
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            default: {
                return ((LinkedMap)this.backing).size();
            }
            case 2: {
                // Counts the non-null cells on each call, so three keys with one null cell give 2.
                int n = 0;
                KeyedEntries keyedEntries = (KeyedEntries)this.backing;
                Iterator iterator = keyedEntries.registry.keys.iterator();
                while (iterator.hasNext()) {
                    Cell cell = keyedEntries.registry.cellFor((String)iterator.next());
                    Object obj = keyedEntries.owner;
                    if (Cell.read(cell.accessor, obj) == null) continue;
                    ++n;
                }
                return n;
            }
            case 1: {
                return ((ArrayMapCompat)this.backing).size;
            }
            case 0: 
        }
        // Kind 0 falls through to here and reads the size field of FixedSizeSet.
        return ((FixedSizeSet)this.backing).size;
    }
}
