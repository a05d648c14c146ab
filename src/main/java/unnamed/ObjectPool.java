/*
 * Shared deque of reusable objects. acquire and release hand out and return CacheWriteLock
 * instances, and recycle returns ScanContext objects after clearing them.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final ArrayDeque pool;

    /**
     * Mode 1 uses the default deque capacity, and any other mode starts at 0.
     */
    public ObjectPool(int mode) {
        switch (mode) {
            case 1:
                this.pool = new ArrayDeque();
                return;
            default:
                this.pool = new ArrayDeque(0);
                return;
        }
    }

    public CacheWriteLock acquire() {
        CacheWriteLock lock;
        synchronized (this.pool) {
            lock = (CacheWriteLock) this.pool.poll();
        }
        // An empty pool falls back to a new lock, so acquire never returns null.
        return lock == null ? new CacheWriteLock() : lock;
    }

    public void release(CacheWriteLock lock) {
        synchronized (this.pool) {
            // Keeps at most 10 idle locks; any extra lock is simply not stored.
            if (this.pool.size() < 10) {
                this.pool.offer(lock);
            }
        }
    }

    public synchronized void recycle(ScanContext scanContext) {
        // Clearing data and callback first means a pooled context holds no references to them.
        // This path has no size limit.
        scanContext.data = null;
        scanContext.callback = null;
        this.pool.offer(scanContext);
    }
}
