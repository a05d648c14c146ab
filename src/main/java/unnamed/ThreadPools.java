/*
 * A shared fixed-size pool with twice as many threads as processors, so 8 threads on 4 cores. Its
 * unbounded queue makes extra tasks wait instead of being rejected, and dispatcher wraps the pool
 * with the same count.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
   public static final ThreadPoolExecutor executor;
   public static final SemaphoreExecutor dispatcher;

   static {
      int poolSize = Runtime.getRuntime().availableProcessors() * 2;
      // Core and maximum sizes are equal, so the keep-alive does not shrink the pool by default.
      executor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
      dispatcher = new SemaphoreExecutor(poolSize, executor);
   }
}
