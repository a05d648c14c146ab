// Stand-in for com.google.firebase.database.collection.ImmutableSortedSet (firebase-database-collection, not
// served here): a sorted set where insert gives a new set and leaves this one unchanged.
package com.google.firebase.database.collection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class ImmutableSortedSet implements Iterable {
    /** The elements, each mapped to null, in their natural order. */
    public final Map map;

    public ImmutableSortedSet(Map map) {
        this.map = Collections.unmodifiableMap(map);
    }

    public ImmutableSortedSet insert(Object element) {
        TreeMap all = new TreeMap(map);
        all.put(element, null);
        return new ImmutableSortedSet(all);
    }

    @Override
    public Iterator iterator() {
        return new WrappedEntryIterator(map.keySet().iterator());
    }

    /** Iterates the set's elements over the iterator of its map's keys. */
    public static final class WrappedEntryIterator implements Iterator {
        public final Iterator delegate;

        public WrappedEntryIterator(Iterator delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Object next() {
            return delegate.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
        }
    }
}
