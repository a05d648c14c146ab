// Stand-in for com.bumptech.glide.load.engine.EngineResource (glide 4.16.0 is served, but the class is private or package-private there): a resource with its key, whether it may
// be cached and recycled, and the listener told when it is released.
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public final class EngineResource {
    public final Resource<?> resource;
    public final boolean cacheable;
    public final boolean recyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource<?> resource, boolean cacheable, boolean recyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    /** Told when a resource is no longer in use. */
    public interface ResourceListener {
        void onResourceReleased(Key key, EngineResource resource);
    }
}
