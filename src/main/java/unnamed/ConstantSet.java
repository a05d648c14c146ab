/*
 * Holds excludedKeys, a set built once from the key provider's keys when the class loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ConstantSet {
    public static final HashSet excludedKeys;

    static {
        // Built as a set, so duplicate keys collapse into one entry.
        excludedKeys = new HashSet<>(Arrays.asList(KeyProvider.INSTANCE.getKeys()));
    }
}
