// Stand-in for WorkManager's SerialExecutorImpl queue step (work-runtime is served, but scheduleNext is
// package-private): drain starts the next queued task.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialQueue {
    private final ArrayDeque tasks = new ArrayDeque();
    private final Executor executor;

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void drain() {
        Runnable next = (Runnable) tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
