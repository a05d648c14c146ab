package unnamed;

import j$.util.DesugarCollections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakMapHolder {
    /**
     * Keys are held weakly, so entries go when a key is collected; access is synchronized for use
     * across threads.
     */
    public static final Map weakCache = DesugarCollections.synchronizedMap(new WeakHashMap());
}
