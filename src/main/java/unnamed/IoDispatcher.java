/*
 * Singleton dispatcher that hands every block to the shared scheduler. Normal and yielding
 * dispatch differ only in the third scheduling flag, and limited views are capped at the
 * scheduler's maximum parallelism.
 */
package unnamed;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        SharedScheduler.instance.scheduler.schedule(block, true, false);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        SharedScheduler.instance.scheduler.schedule(block, true, true);
    }

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism, String name) {
        Checks.checkParallelism(parallelism);
        // At or above the pool limit no limiting view is needed
        if (parallelism >= SchedulerConfig.maxParallelism) {
            // A name wraps this dispatcher in a StringSpan; without one the dispatcher itself is
            // returned.
            return name != null ? new StringSpan(this, name) : this;
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

}
