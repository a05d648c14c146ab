/*
 * Runs a task at a fixed rate. Each call runs the task once, then schedules itself on the worker
 * for the next tick and stores the new subscription in inner, so the chain stops once inner's
 * state reports unsubscribed.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements TaskAction {
    public final SchedulerWorker action;
    public final SubscriptionSlot inner;
    public final CellHolder task;
    public final long startTime;
    public final long period;
    public long count = 0;

    public PeriodicTask(SchedulerWorker action, SubscriptionSlot inner, CellHolder task, long startTime, long period) {
        this.action = action;
        this.inner = inner;
        this.task = task;
        this.startTime = startTime;
        this.period = period;
    }

    @Override
    public final void call() {
        if (!this.inner.state.unsubscribed) {
            this.task.call();
            this.count++;
            // Ticks come from startTime rather than from the current time, so delays do not drift,
            // and the subtraction against a nanosecond clock means startTime and period are in
            // nanoseconds. Example: startTime 1_000_000_000, period 500_000_000 and count 2 give
            // 2_000_000_000; if the current time is already past that, the delay is negative.
            long nextTickTime = this.startTime + (this.count * this.period);
            this.inner.replace(this.action.schedule(this, nextTickTime - TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()), TimeUnit.NANOSECONDS));
        }
    }
}
