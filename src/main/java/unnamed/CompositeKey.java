/*
 * Serves as a map key built from id, owner and scope.
 */
package unnamed;

import java.util.Arrays;

public final class CompositeKey {
    public String id;
    public KeyOwner owner;
    public KeyScope scope;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        // id and owner are dereferenced directly, so a key with either one null throws when
        // compared.
        if (this.id.equals(compositeKey.id) && this.owner.equals(compositeKey.owner)) {
            if (AuthHelper.equalsNullable(null, null) && AuthHelper.equalsNullable(this.scope, compositeKey.scope)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes id, owner, a fixed null slot and scope, so keys that are equal in those fields
        // hash alike.
        return Arrays.hashCode(new Object[]{this.id, this.owner, null, this.scope});
    }
}
