// Stand-in for grpc-core's SharedResourceHolder (grpc-core is not served): one instance per resource, made on the first acquire and closed when the last user releases it.
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

public final class SharedResources {
    private static final Map<SharedResource, Object> instances = new IdentityHashMap<>();
    private static final Map<SharedResource, Integer> users = new IdentityHashMap<>();

    private SharedResources() {
    }

    public static synchronized Object acquire(SharedResource resource) {
        Object instance = instances.get(resource);
        if (instance == null) {
            instance = resource.create();
            instances.put(resource, instance);
            users.put(resource, 0);
        }
        users.put(resource, users.get(resource) + 1);
        return instance;
    }

    public static synchronized Object release(SharedResource resource, Object instance) {
        if (instances.get(resource) != instance) {
            throw new IllegalArgumentException("Releasing the wrong instance");
        }
        int left = users.get(resource) - 1;
        if (left > 0) {
            users.put(resource, left);
        } else {
            instances.remove(resource);
            users.remove(resource);
            resource.close(instance);
        }
        return null;
    }
}
