/*
 * Task dispatcher that hands every runnable to the scheduler held in a public field, so that field
 * must be set before the first dispatch.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class DispatcherWrapper extends TaskDispatcher {
    public TaskScheduler executor;

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        // Normal and yielding dispatch differ only in the boolean flag and the last argument (6
        // here, 2 for yield) passed to the scheduler's default dispatch.
        TaskScheduler.dispatchDefault(this.executor, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable runnable) {
        TaskScheduler.dispatchDefault(this.executor, runnable, true, 2);
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }
}
