/*
 * Abstract read-only random-access list. Subclasses supply size and get, and this class builds
 * search, equality, hashing, iteration, copying and sub-lists from them. Every mutator throws
 * UnsupportedOperationException. Serialization writes a SerializedList in its place, and direct
 * deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {

    /**
     * One shared iterator handed out for every empty list.
     */
    public static final IndexedIterator EMPTY_ITERATOR = new IndexedIterator(ArrayImmutableList.EMPTY, 0);

    public static ArrayImmutableList fromArray(int length, Object[] elements) {
        // Length 0 returns the shared EMPTY list; otherwise the array is wrapped with the given
        // length.
        return length == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(elements, length);
    }

    /**
     * Rejects a stream that holds this class directly; only the writeReplace form is expected.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(int offset, Object[] objArr) {
        // Writes the elements from offset onward and returns the next free index; for example,
        // offset 3 with 4 elements fills 3..6 and returns 7. The caller must size the array.
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean contains(Object obj) {
        // Relies on indexOf, so contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List list = (List) object;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // RandomAccess lists are compared index by index. Other lists are walked with two
        // iterators in step, and the other list must also be exhausted at the end.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!AuthHelper.equalsNullable(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext() || !AuthHelper.equalsNullable(it.next(), it2.next())) {
                return false;
            }
        }
        return !it2.hasNext();
    }

    @Override
    public final ReadOnlyIterator listIteratorFromStart() {
        return listIterator(0);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // The double complement changes nothing, so this is the List formula h = 31*h +
            // e.hashCode(); for example, [a] hashes to 31 + a.hashCode(). A null element would
            // throw NullPointerException.
            i = ~~(get(i2).hashCode() + i * 31);
        }
        return i;
    }

    @Override
    public final IndexedIterator listIterator(int index) {
        // index may equal size, which places the cursor after the last element.
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size());
        }
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedIterator(this, index);
    }

    @Override
    public final int indexOf(Object obj) {
        // Null is never matched, even though the scan below uses equals.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        // The full range returns this and an empty range returns EMPTY. Otherwise a view is made
        // with offset i and length i2 - i; for example, subList(2, 5) gives offset 2, length 3.
        ArgumentChecks.checkFromToIndex(i, i2, size());
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return ArrayImmutableList.EMPTY;
        }
        return new SubListView(this, i, i3);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object writeReplace() {
        // Stores a copy of the elements as an array in the serialized replacement.
        return new SerializedList(toArray(ImmutableCollectionBase.EMPTY_ARRAY));
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }
}
