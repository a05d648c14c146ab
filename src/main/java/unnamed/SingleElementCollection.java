/*
 * An immutable collection holding exactly one non-null element. Size, contains, hashing, copying
 * and iteration are all answered directly from that element.
 */
package unnamed;

public final class SingleElementCollection extends ImmutableElementCollection {
    public final transient Object element;

    public SingleElementCollection(Object obj) {
        // getClass throws NullPointerException for a null argument, so element is never null.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final ImmutableElementList asList() {
        ElementListSupport shared = ImmutableElementList.SHARED;
        Object[] objArr = {this.element};
        ExecutorRegistry.checkNoNulls(1, objArr);
        // Each call builds a new one-element list from a fresh array.
        return ImmutableElementList.fromArray(1, objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        // Relies on the element's equals, so contains(null) is false under the equals contract.
        return this.element.equals(obj);
    }

    @Override
    public final ReadOnlyIterator listIterator() {
        return new SingleElementIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final int copyInto(int i, Object[] objArr) {
        // Writes the element at index i and returns the next free slot; copying at 3 fills slot 3
        // and returns 4.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final String toString() {
        // Prints like a list, so element x shows as [x].
        return "[" + this.element.toString() + "]";
    }
}
