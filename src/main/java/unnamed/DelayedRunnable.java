/*
 * A timed task that runs a wrapped ScheduledAction when invoked and appends that action's text to
 * the base description.
 */
package unnamed;

public final class DelayedRunnable extends TimedTask {
    public final ScheduledAction task;

    public DelayedRunnable(long time, ScheduledAction task) {
        super(time);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
