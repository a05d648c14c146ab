// Stand-in for com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference (glide 4.16.0 is served, but the class is private or package-private there): a weak reference
// to an active resource that keeps its key and, if cacheable, the resource itself.
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceReference extends WeakReference<EngineResource> {
    public final Key key;
    public final boolean cacheable;
    public Resource<?> resource;

    public ResourceReference(Key key, EngineResource referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
        this.cacheable = referent != null && referent.cacheable;
        this.resource = this.cacheable ? referent.resource : null;
    }
}
