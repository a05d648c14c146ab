/*
 * Pairs an object with a tag and compares them by the owner's identity and the tag's value, so
 * owners that are equal but distinct never match.
 */
package unnamed;

public final class TaggedIdentity {
    public final Object owner;
    public final String tag;

    public TaggedIdentity(Object owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    /**
     * For tag "row" and identity hash 12345 this returns "row@12345".
     */
    public final String describe() {
        int identityHashCode = System.identityHashCode(owner);
        return tag + "@" + identityHashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaggedIdentity)) {
            return false;
        }
        TaggedIdentity that = (TaggedIdentity) obj;
        Object owner = that.owner;
        // Matches only the very same owner object with an equal tag. A null tag on this side
        // throws NullPointerException.
        return this.owner == owner && tag.equals(that.tag);
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals: identity hash 2 and tag hash 5 give 2 * 31 + 5 = 67.
        int hash = System.identityHashCode(owner) * 31;
        return tag.hashCode() + hash;
    }
}
