/*
 * A sentinel node that sorts above every other DataStore. It compares greater than anything except
 * itself, equals only itself, is never empty and contains no keys.
 */
package unnamed;

public final class MaxNode extends MapNode {

    @Override
    public final boolean containsKey(Strings4 ref) {
        return false;
    }

    @Override
    public final int compareToLeaf(DataStore ref) {
        // Any other node, e.g. a leaf, gives 1, so this node sorts last; only the same instance
        // gives 0.
        return ref == this ? 0 : 1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final DataStore child(Strings4 ref) {
        // Looking up the default key returns this node; any other key gives JsonOptions.EMPTY.
        return ref.equals(Strings4.defaultKey) ? this : JsonOptions.EMPTY;
    }

    @Override
    public final boolean equals(Object rhs) {
        return rhs == this;
    }

    @Override
    public final DataStore root() {
        return this;
    }

    @Override
    public final int compareTo(Object ref) {
        return compareToLeaf((DataStore) ref);
    }

    @Override
    public final String toString() {
        return "<Max Node>";
    }
}
