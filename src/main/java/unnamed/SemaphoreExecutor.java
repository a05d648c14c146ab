/*
 * Executor with three behaviours, chosen by the constructor and recorded in mode. Modes 2 and 1
 * cap use of a wrapped executor with a semaphore of n or 4 permits, wrapping each task in a
 * TaskDispatcher. When no permit is free, or the executor rejects the task, it runs on the
 * caller's thread instead. Mode 0 borrows an executor from a SharedResourcePool on first execute
 * and returns it through clearDelegate.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;

public final class SemaphoreExecutor implements Executor {
    public final int mode;
    /**
     * Holds the semaphore in mode 2, the wrapped executor in mode 1, and the borrowed executor or
     * null in mode 0, so every cast depends on mode.
     */
    public Object delegate;
    /**
     * Holds the thread pool in mode 2, the semaphore in mode 1, and the resource pool in mode 0.
     */
    public final Object pool;

    public SemaphoreExecutor(final int n, final ThreadPoolExecutor pool) {
        this.mode = 2;
        this.delegate = new Semaphore(n);
        this.pool = pool;
    }

    public SemaphoreExecutor(final Executor delegate) {
        this.mode = 1;
        this.pool = new Semaphore(4);
        this.delegate = delegate;
    }

    public SemaphoreExecutor(final SharedResourcePool pool) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter((Object)pool, "executorPool");
        this.pool = pool;
    }

    /**
     * Only meaningful in mode 0; after the executor is released, the next execute borrows a fresh
     * one.
     */
    public synchronized void clearDelegate() {
        if (this.delegate != null) {
            SharedResources.release((SharedResource)((SharedResourcePool)this.pool).resource, (Executor)this.delegate);
            this.delegate = null;
        }
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (this.mode) {
            case 2:
                if (((Semaphore)this.delegate).tryAcquire()) {
                    try {
                        ((ThreadPoolExecutor)this.pool).execute(new TaskDispatcher(20, (Object)this, runnable));
                        return;
                    }
                    catch (RejectedExecutionException ex) {
                        ((Semaphore)this.delegate).release();
                        runnable.run();
                        return;
                    }
                }
                runnable.run();
                return;
            case 1:
                if (((Semaphore)this.pool).tryAcquire()) {
                    try {
                        ((Executor)this.delegate).execute(new TaskDispatcher(15, (Object)this, runnable));
                        return;
                    }
                    catch (RejectedExecutionException ex2) {
                        ((Semaphore)this.pool).release();
                        runnable.run();
                        return;
                    }
                }
                runnable.run();
                return;
            default:
                Executor delegate;
                // Locks on the same monitor as clearDelegate, so the executor is borrowed at most
                // once until it is cleared.
                synchronized (this) {
                    if (this.delegate == null) {
                        Executor executor = (Executor) SharedResources.acquire((SharedResource)((SharedResourcePool)this.pool).resource);
                        if (executor == null) {
                            throw new NullPointerException(String.format("%s.getObject()", this.delegate));
                        }
                        this.delegate = executor;
                    }
                    delegate = (Executor)this.delegate;
                }
                delegate.execute(runnable);
        }
    }
}
