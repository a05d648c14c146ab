/*
 * Holds a static shared HashMap created at class load, and a per-instance map that starts as null.
 */
package unnamed;

import java.util.HashMap;

public final class MapRegistry {
    public static final HashMap instances;
    public HashMap map;

    static {
        instances = new HashMap<>();
    }
}
