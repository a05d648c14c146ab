/*
 * Pairs an Identity owner with a PathHolder2 token as a value key: equality needs both fields
 * equal, and the hash combines the owner's hash with the hash of the token's path string.
 */
package unnamed;

public final class AuthKey {
    public final Identity owner;
    public final PathHolder2 token;

    public AuthKey(Identity identity, PathHolder2 pathHolder2) {
        this.owner = identity;
        this.token = pathHolder2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = obj instanceof AuthKey;
        boolean z2 = false;
        // Null or an object of any other type is unequal.
        if (!z) {
            return false;
        }
        AuthKey authKey = (AuthKey) obj;
        Identity identity = authKey.owner;
        if (this.owner.equals(identity) && this.token.equals(authKey.token)) {
            z2 = true;
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        return ((this.owner.hashCode() + 2077) * 31) + this.token.path.hashCode();
    }
}
