/*
 * Combines a source key and a signature into one cache key. Both feed the disk digest in a fixed
 * order, and both must match for equality. The hash folds them as source*31+signature, so hashes 2
 * and 5 give 67.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source must go before the signature, since a digest of the two parts in the other
        // order differs.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof DataCacheKey) {
            DataCacheKey dataCacheKey = (DataCacheKey)object;
            return this.sourceKey.equals(dataCacheKey.sourceKey) && this.signature.equals(dataCacheKey.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DataCacheKey{sourceKey=");
        stringBuilder.append(this.sourceKey);
        stringBuilder.append(", signature=");
        stringBuilder.append(this.signature);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
