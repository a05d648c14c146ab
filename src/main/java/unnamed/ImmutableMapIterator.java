/*
 * Iterates one of two sources, chosen by kind. A FixedSizeSet is walked forward from index 0 and
 * supports removal. A ChildMapSmall is walked through its parallel keys and values arrays in
 * either direction, as read-only SimpleImmutableEntry pairs. For kind 0 the reverse field serves
 * instead as a removed-since-last-next flag.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ImmutableMapIterator implements Iterator {
    public final Object source;
    public int position;
    public boolean reverse;
    public final int kind;

    /**
     * In reverse mode, position should start at the last index: with three keys and position 2,
     * next yields indexes 2, 1 and 0, and hasNext turns false at -1.
     */
    public ImmutableMapIterator(ChildMapSmall childMapSmall, int position, boolean reverse) {
        this.kind = 1;
        this.source = childMapSmall;
        this.reverse = reverse;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.position < ((FixedSizeSet) this.source).size) {
                    return true;
                }
                return false;
            default:
                if (this.reverse) {
                    if (this.position >= 0) {
                        return true;
                    }
                    return false;
                } else if (this.position < ((ChildMapSmall) this.source).keys.length) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                int i = this.position;
                FixedSizeSet fixedSizeSet = (FixedSizeSet) this.source;
                if (i != fixedSizeSet.size) {
                    this.position = i + 1;
                    this.reverse = false;
                    return new FixedSizeSetEntry(fixedSizeSet, i);
                }
                throw new NoSuchElementException();
            default:
                ChildMapSmall variantList = (ChildMapSmall) this.source;
                // There is no bounds check here, so calling next after hasNext is false throws
                // ArrayIndexOutOfBoundsException.
                Object key = variantList.keys[this.position];
                Object value = variantList.values[this.position];
                this.position = this.reverse ? this.position - 1 : this.position + 1;
                return new AbstractMap.SimpleImmutableEntry(key, value);
        }
    }

    public ImmutableMapIterator(FixedSizeSet fixedSizeSet) {
        this.kind = 0;
        this.source = fixedSizeSet;
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // i is the index returned by the last next, and removeAt gets twice that, so entry
                // 3 means removeAt(6). Stepping position back makes the next call read index i
                // again. The flag makes a second remove without a next in between throw
                // IllegalArgumentException.
                int i = this.position - 1;
                if (!this.reverse && i >= 0) {
                    ((FixedSizeSet) this.source).removeAt(i << 1);
                    this.position--;
                    this.reverse = true;
                    return;
                }
                throw new IllegalArgumentException();
            default:
                throw new UnsupportedOperationException("Can't remove elements from ImmutableSortedMap");
        }
    }
}
