/*
 * Scheduler backed by one single-thread scheduled executor held in an atomic reference; workers
 * wrap that executor and direct submissions go straight to it. A static block builds the shared
 * thread factory with a priority read from a system property. When purging is enabled, each new
 * executor is also registered in PurgeScheduler's worker map.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    public static final ScheduledExecutorService unusedPool;
    public static final NamedThreadFactory2 threadFactory;
    public final AtomicReference executor = new AtomicReference();

    static {
        ScheduledExecutorService scheduledExecutorService;
        // A zero-thread pool shut down at once, so any task given to it is rejected.
        unusedPool = scheduledExecutorService = Executors.newScheduledThreadPool((int)0);
        scheduledExecutorService.shutdown();
        // Example: property 12 gives min(10,12)=10; property 0 gives 0, raised to 1 by the max
        // below; an unset property gives 5.
        int n = Math.min((int)10, Integer.getInteger((String)"rx2.single-priority", (int)5));
        threadFactory = new NamedThreadFactory2("RxSingleScheduler", Math.max((int)1, (int)n), true);
    }

    public SingleScheduler() {
        AtomicReference atomicReference;
        boolean purgeEnabled = PurgeScheduler.purgeEnabled;
        NamedThreadFactory2 namedThreadFactory2 = threadFactory;
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, namedThreadFactory2);
        // Only a ScheduledThreadPoolExecutor can be registered, since the map is keyed by that
        // type.
        if (PurgeScheduler.purgeEnabled && scheduledExecutorService instanceof ScheduledThreadPoolExecutor) {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor)scheduledExecutorService;
            PurgeScheduler.cachedWorkers.put(scheduledThreadPoolExecutor, scheduledExecutorService);
        }
        atomicReference = this.executor;
        atomicReference.lazySet(scheduledExecutorService);
    }

    @Override
    public final Worker createWorker() {
        return new SingleWorker((ScheduledExecutorService)this.executor.get());
    }

    @Override
    public final Disposable2 c(Runnable runnable, TimeUnit timeUnit) {
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable);
        AtomicReference atomicReference = this.executor;
        try {
            // submit queues the task for immediate execution, and its Future is handed to the
            // wrapper, which is returned as the task's disposable.
            scheduledRunnable.setFuture(((ScheduledExecutorService)atomicReference.get()).submit(scheduledRunnable));
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            DrawableUtils.onError(rejectedExecutionException);
            return NoOpDisposable.INSTANCE;
        }
        return scheduledRunnable;
    }
}
