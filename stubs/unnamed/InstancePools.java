// Stand-in for a library object-pool factory as TaggedValue3 kind 6 calls it (a library role, not used by the app): the pool is a plain list of the given capacity with its factory.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class InstancePools {
    public static List create(int capacity, Object factory) {
        return new ArrayList(capacity);
    }
}
