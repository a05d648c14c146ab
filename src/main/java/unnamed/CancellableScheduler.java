/*
 * Runs tasks on a ScheduledExecutorService and registers each one in a CompositeDisposable, so
 * disposing the scheduler also disposes every registered task. Once disposed, schedule returns
 * EmptyDisposable.INSTANCE without submitting anything. If the executor rejects a task, the whole
 * scheduler is disposed and the error is reported.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CancellableScheduler extends ScheduledTaskBase {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;
    public final CompositeDisposable tasks;

    public CancellableScheduler(ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        this.tasks = new CompositeDisposable(0);
    }

    @Override
    public final Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // The wrapper receives the shared composite as well as the runnable.
        ScheduledRunnable2 scheduledRunnable = new ScheduledRunnable2(runnable, this.tasks);
        // The task is registered before it is submitted, so a dispose that happens after this
        // point includes it.
        this.tasks.add(scheduledRunnable);
        try {
            // The future returned by submit is stored on the wrapper, and the wrapper is returned
            // as the task's Disposable.
            scheduledRunnable.setFuture(this.executor.submit((Callable) scheduledRunnable));
            return scheduledRunnable;
        } catch (RejectedExecutionException e2) {
            // A rejection disposes this scheduler as well, so every later schedule call returns
            // the empty disposable.
            dispose();
            AnimationUtils3.onError(e2);
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public final void dispose() {
        // The volatile flag makes repeated calls disposing the composite only once when the calls
        // happen one after another.
        if (!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
        }
    }
}
