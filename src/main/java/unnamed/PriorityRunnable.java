/*
 * Wraps a task and runs it in a way chosen by an integer. 0 lowers the running thread to Android's
 * background priority, 1 logs any Exception instead of rethrowing it, 2 runs the task unchanged,
 * and any other value sets default priority before running.
 */
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable task;

    public PriorityRunnable(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.priority) {
            case 0:
                // setThreadPriority changes the thread that executes run, and the change stays
                // after the task ends, so a pooled thread keeps it.
                Process.setThreadPriority(10);
                this.task.run();
                break;
            case 1:
                try {
                    this.task.run();
                } catch (Exception e) {
                    Checks.logException(e, "Executor", "Background execution failure.");
                }
                break;
            case 2:
                this.task.run();
                break;
            default:
                Process.setThreadPriority(0);
                this.task.run();
                break;
        }
    }

    @Override
    public String toString() {
        // Only case 2 returns the wrapped task's own text; other cases use Object's default form.
        switch (this.priority) {
            case 2:
                return this.task.toString();
            default:
                return super.toString();
        }
    }
}
