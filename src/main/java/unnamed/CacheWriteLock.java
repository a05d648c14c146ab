package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A disk-cache write lock as ObjectPool hands them out: the lock and how many threads wait on it. */
public final class CacheWriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
