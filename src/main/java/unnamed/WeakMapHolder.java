/*
 * Process-wide synchronized WeakHashMap; an entry disappears once its key is no longer strongly
 * reachable elsewhere.
 */
package unnamed;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakMapHolder {
    public static final Map weakCache = Collections.synchronizedMap(new WeakHashMap());
}
