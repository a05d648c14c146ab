/*
 * Immutable leaf node that holds a string along with a priority node. It sorts by string order,
 * equals only a node with the same value and priority, and produces a hash text made of the
 * priority hash, a string: tag and the value.
 */
package unnamed;

public final class StringNode extends LeafNode {
    public final String value;

    public StringNode(Node priority, String value) {
        super(priority);
        this.value = value;
    }

    @Override
    public final int compareLeafValues(LeafNode other) {
        StringNode otherNode = (StringNode) other;
        return this.value.compareTo(otherNode.value);
    }

    @Override
    public final int getLeafType() {
        return 4;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof StringNode)) {
            return false;
        }
        StringNode other = (StringNode) o;
        return this.value.equals(other.value) && this.priority.equals(other.priority);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int hash = this.value.hashCode();
        return this.priority.hashCode() + hash;
    }

    @Override
    public final Node updatePriority(Node priority) {
        // Returns a new node with the same value instead of changing this one.
        return new StringNode(priority, this.value);
    }

    @Override
    public final String getHashRepresentation(int version) {
        int versionIndex = ErrorReporter.hashVersion(version);
        String value = this.value;
        // Hash version index 0 uses the raw value, index 1 passes it through
        // NumberFormatter.format, and any other index throws; for the value abc at index 0, the
        // result is the priority hash followed by string:abc.
        if (versionIndex != 0) {
            if (versionIndex != 1) {
                throw new IllegalArgumentException(
                        "Invalid hash version for string node: ".concat(ErrorLogger2.describe(version)));
            }
            return getPriorityHash(version) + "string:" + NumberFormatter.format(value);
        }
        return getPriorityHash(version) + "string:" + value;
    }
}
