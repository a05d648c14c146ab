/*
 * A reusable key made of an array size and an array class. offer hands the key back to the KeyPool
 * it was built with, and equals and hashCode depend only on those two fields.
 */
package unnamed;

public final class ArrayKey implements Poolable {
    public final KeyPool pool;
    public int size;
    public Class arrayClass;

    @Override
    public final void offer() {
        pool.offer(this);
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean isEqual;
        if (obj instanceof ArrayKey) {
            final ArrayKey that = (ArrayKey) obj;
            // Classes are compared by identity, so keys match only when the sizes agree and both
            // hold the same Class object (or both hold null).
            isEqual = this.size == that.size && this.arrayClass == that.arrayClass;
        } else
            isEqual = false;

        return isEqual;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, with a null class contributing 0, e.g. size 4 and a
        // null class give 124.
        return this.size * 31 + (this.arrayClass != null ? this.arrayClass.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }

    public ArrayKey(final KeyPool pool) {
        this.pool = pool;
    }
}
