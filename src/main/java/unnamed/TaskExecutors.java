/*
 * Holds a config store and two dispatchers. As a side effect of construction, it replaces the
 * static executors in ExecutorRegistry.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class TaskExecutors {

    public final ConfigStore store;
    public final HashMap cache = new HashMap();
    public final Dispatcher primaryDispatcher;
    public final Dispatcher secondaryDispatcher;

    public TaskExecutors(ConfigStore bootstrap,
                         Dispatcher blockingProcessor,
                         Dispatcher cpuProcessor, Executor threadPool,
                         Executor executor) {
        this.store = bootstrap;
        this.primaryDispatcher = blockingProcessor;
        this.secondaryDispatcher = cpuProcessor;

        // The three limited executors share one thread pool, with the numbers 5, 3 and 2. Each new
        // TaskExecutors overwrites whatever the registry held before.
        ExecutorRegistry.diskExecutor = new LimitedExecutor(threadPool, 5);
        ExecutorRegistry.networkExecutor = new LimitedExecutor(threadPool, 3);
        ExecutorRegistry.computeExecutor = new LimitedExecutor(threadPool, 2);
        ExecutorRegistry.directExecutor = new DirectExecutor(threadPool);
        ExecutorRegistry.mainExecutor = executor;
    }
}
