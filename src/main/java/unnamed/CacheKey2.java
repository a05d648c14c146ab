/*
 * Composite key made of an Api, a KeySource and a string tag. Equality compares all three through
 * ObjectUtils.equal, and the hash is computed once in the constructor from the same three values.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey2 {
    public final Api first;
    public final KeySource second;
    public final String tag;
    public final int hash;

    public CacheKey2(Api api, KeySource options, String typeTag) {
        this.first = api;
        this.second = options;
        this.tag = typeTag;
        // The hash is cached because all three fields are final. It stays consistent with equals
        // only while the referenced objects' own hash codes do not change.
        this.hash = Arrays.hashCode(new Object[]{api, options, typeTag});
    }

    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (!(object instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 other = (CacheKey2) object;
        return ObjectUtils.equal(this.first, other.first) && ObjectUtils.equal(this.second, other.second) && ObjectUtils.equal(this.tag, other.tag);
    }

    public final int hashCode() {
        return this.hash;
    }
}
