/*
 * Mutable pair key whose equality and hash depend on primary and secondary.
 */
package unnamed;

public final class RequestKey {
    public LayoutNode secondary;
    public RepoConfig primary;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RequestKey.class != obj.getClass()) {
            return false;
        }
        RequestKey requestKey = (RequestKey) obj;
        // Both fields must be set before equals or hashCode is called, since both are dereferenced
        // without null checks.
        if (this.primary.equals(requestKey.primary)) {
            return this.secondary.equals(requestKey.secondary);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is primary's hash times 31 plus secondary's hash.
        return this.secondary.hashCode() + (this.primary.hashCode() * 31);
    }
}
