package unnamed;

/**
 * Size-bounded resource cache that hands evicted resources to the engine's recycler once engine is
 * set, and shrinks on memory-trim signals.
 */
public final class TrimmingCache extends SizedCache {

    public ResourceEngine engine;

    public TrimmingCache(long j) {
        super(j);
    }

    @Override
    public int getSize(Object obj) {
        Resource resource = (Resource) obj;
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public void onItemEvicted(Object obj, Object obj2) {
        CacheKey key = (CacheKey) obj;
        Resource resource = (Resource) obj2;
        ResourceEngine engine = this.engine;
        if (engine != null && resource != null) {
            engine.recycler.recycle(resource, true);
        }
    }

    public void trimMemory(int i) {
        // Level 40 and above empties the cache; 20 to 39 and exactly 15 halve it, e.g. a limit of
        // 100 trims to 50; other levels leave it alone.
        if (i >= 40) {
            trimToSize(0L);
        } else if (i >= 20 || i == 15) {
            long j;
            synchronized (this) {
                j = this.maxSize;
            }
            trimToSize(j / 2);
        }
    }

}
