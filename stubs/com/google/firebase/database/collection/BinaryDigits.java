// Stand-in for the base-1-2 counter of com.google.firebase.database.collection.RBTreeSortedMap's builder
// (firebase-database-collection, not served here): size + 1 in binary, without its leading one; length is how many digits that leaves.
package com.google.firebase.database.collection;

public final class BinaryDigits {
    public final int length;
    public final long bits;

    public BinaryDigits(int size) {
        long value = size + 1L;
        this.length = 63 - Long.numberOfLeadingZeros(value);
        this.bits = value & ((1L << length) - 1);
    }
}
