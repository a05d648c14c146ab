// Stand-in for IoScheduler's cached worker pool (RxJava 2 is served, but IoScheduler's worker pool is package-private): the workers waiting to expire.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CachedWorkerPool {
    public final ConcurrentLinkedQueue expiringWorkerQueue = new ConcurrentLinkedQueue();
}
