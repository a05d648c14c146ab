package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * Runs at most limit tasks at a time on a shared executor (the disk, network and compute executors of
 * TaskExecutors); the rest wait in order. A finished task frees its slot and drains the queue
 * (TaskDispatcher kind 3).
 */
public final class LimitedExecutor implements Executor {
    public final Executor delegate;
    public final Object semaphore;
    public final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public LimitedExecutor(Executor delegate, int limit) {
        this.delegate = delegate;
        this.semaphore = new Semaphore(limit);
    }

    @Override
    public void execute(Runnable task) {
        queue.offer(task);
        drain();
    }

    /** Starts the next waiting task while a slot is free. */
    public void drain() {
        while (((Semaphore) semaphore).tryAcquire()) {
            Runnable next = queue.poll();
            if (next == null) {
                ((Semaphore) semaphore).release();
                if (queue.isEmpty()) return;
                continue;
            }
            delegate.execute(new TaskDispatcher(3, this, next));
        }
    }
}
