/*
 * Runs tasks on a one-thread scheduled pool. Each task is wrapped, optionally registered with a
 * parent container, and submitted at once; the TimeUnit argument sets no delay. Once dispose sets
 * the shutdown flag, submitTask hands back an empty handle instead of scheduling.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledTaskExecutor extends ScheduledTaskBase {
    /**
     * Volatile so threads calling submitTask see a dispose made on another thread.
     */
    public volatile boolean shutdown;
    public final ScheduledThreadPoolExecutor executor;

    public ScheduledTaskExecutor(ThreadFactoryWrapper factory) {
        boolean removeOnCancel =
                RemoveOnCancelFlags.enabled;
        // One core thread, so tasks run one after another.
        ScheduledThreadPoolExecutor executor =
                new ScheduledThreadPoolExecutor(
                        1,
                        factory);
        // When the flag is enabled, cancelled tasks are dropped from the queue instead of waiting
        // there until their time.
        executor.setRemoveOnCancelPolicy(RemoveOnCancelFlags.enabled);
        this.executor = executor;
    }

    @Override
    public final TaskHandle submitTask(Runnable run, TimeUnit unit) {
        if (this.shutdown) {
            return EmptyTaskHandle.INSTANCE;
        }
        return schedule(run, unit, (TaskContainer) null);
    }

    @Override
    public final void execute(RunnableTask task) {
        // Uses the same path as submitTask, with no time unit.
        submitTask(task, null);
    }

    public final ScheduledRunnable2 schedule(
            Runnable runnable, TimeUnit unit, TaskContainer parent) {
        ScheduledRunnable2 scheduledRunnable =
                new ScheduledRunnable2(runnable, parent);
        if (parent != null) {
            // If the parent refuses the task, the wrapper is returned without ever being
            // submitted, so it never runs.
            if (!parent.add(scheduledRunnable)) {
                return scheduledRunnable;
            }
        }
        ScheduledThreadPoolExecutor sExecutor = executor;
        try {
            // The pool's future goes to the wrapper, which gives the returned handle access to the
            // running work.
            scheduledRunnable.setFuture(sExecutor.submit((Callable) scheduledRunnable));
        } catch (RejectedExecutionException exc) {
            // On rejection the wrapper is taken back out of the parent, the error is reported, and
            // the unsubmitted wrapper is still returned.
            if (parent != null) {
                parent.remove(scheduledRunnable);
            }
            AnimationUtils3.reportError(exc);
        }
        return scheduledRunnable;
    }

    @Override
    public final void dispose() {
        // Only the first call has an effect. shutdownNow interrupts the running task and discards
        // queued ones.
        if (!this.shutdown) {
            this.shutdown = true;
            this.executor.shutdownNow();
        }
    }
}
