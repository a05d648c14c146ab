/*
 * Weak reference to a CachedResource, registered with a ReferenceQueue so the reference is queued
 * after the referent is collected. The key and the cacheable flag are copied when the reference is
 * built, so they stay readable after collection. resource starts as null.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceWeakReference extends WeakReference
{
    public final CacheKey key;
    public final boolean isCacheable;

    public zs0 resource;

    public ResourceWeakReference(
            CacheKey key,
            CachedResource referent,
            ReferenceQueue queue)
    {
        super(referent, queue);
        // The key must be non-null; the referent's isCacheable is read on the next line, so a null
        // referent fails there.
        AnimationUtils3.checkNotNull(key, "Argument must not be null");
        this.key = key;
        this.isCacheable = referent.isCacheable;
        this.resource = null;
    }
}
