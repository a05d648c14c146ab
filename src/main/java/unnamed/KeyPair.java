/*
 * Value key made of a MessageContent and a label, with equality and hashing over both. Neither may
 * be null, because equals and hashCode call methods on them.
 */
package unnamed;

public final class KeyPair {
    public final MessageContent scope;
    public final String label;

    public KeyPair(MessageContent scope, String label) {
        this.scope = scope;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof KeyPair)) return false;

        KeyPair that = (KeyPair) other;
        // Comparing hashes first skips the field comparisons when the hashes differ.
        return hashCode() == that.hashCode()
                && scope.equals(that.scope)
                && label.equals(that.label);
    }

    @Override
    public final int hashCode() {
        return scope.hashCode() + label.hashCode();
    }
}
