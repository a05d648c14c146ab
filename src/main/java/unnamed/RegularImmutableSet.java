/*
 * Immutable hash set that keeps its elements twice: as a dense array for copying and iteration,
 * and in a power-of-two-style hash table used for membership tests. Size, hash code and mask are
 * all fixed at construction.
 */
package unnamed;

public final class RegularImmutableSet extends jV {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty set with a zero-length table, so contains returns false without hashing.
     */
    public static final RegularImmutableSet EMPTY_SET = new RegularImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    public final transient Object[] elements;

    /**
     * Precomputed and returned as is by hashCode().
     */
    public final transient int hashCode;

    /**
     * ANDed with the probe index to keep it inside the table, for example table length 8 with mask
     * 7.
     */
    public final transient int mask;

    public final transient int size;

    /**
     * Must keep at least one null slot, because a lookup for an absent element stops only on a
     * null slot.
     */
    public final transient Object[] table;

    public RegularImmutableSet(
            Object[] elements, int hashCode, Object[] table, int mask, int size) {
        super();
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public int b(int offset, Object[] dst) {
        Object[] elements = this.elements;
        int size = this.size;
        // Copies size elements into dst starting at offset and returns the next free index, for
        // example offset 2 and size 3 return 5.
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public Object[] c() {
        return this.elements;
    }

    @Override
    public int e() {
        return 0;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public ReadOnlyListIterator g_3() {
        return a().listIterator(0);
    }

    @Override
    public boolean contains(Object object) {
        Object object2;
        if (object != null) {
            Object[] tab = this.table;
            // A zero-length table can hold nothing and would make the mask probe fail, so it
            // returns false at once.
            if (tab.length != 0) {
                // Open addressing: probe slots from the smeared hash until a match or an empty slot
                int smearedHash = FileSaver.smear(object.hashCode());
                int mask = this.mask;
                while (true) {
                    // Wraps the probe into the table: with mask 7, a hash of 9 probes slot 1.
                    smearedHash &= mask;
                    object2 = tab[smearedHash];
                    // An empty slot ends the probe chain, so the element is absent.
                    if (object2 == null) {
                        return false;
                    }
                    boolean contains = object2.equals(object);
                    if (contains) {
                        return true;
                    }
                    // Linear probing goes on to the next slot, and the mask above wraps past the
                    // end back to 0.
                    smearedHash += 1;
                }
            }
        }
        return false;
    }

    @Override
    public int d() {
        return this.size;
    }

    @Override
    public dV j() {
        Object[] arr = this.elements;
        // Builds from the first size entries of the element array.
        return dV.h(this.size, arr);
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    @Override
    public int size() {
        return this.size;
    }
}
