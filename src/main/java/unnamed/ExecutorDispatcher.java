/*
 * Dispatches each payload asynchronously. It wraps the payload and the stored callback in a
 * DispatchRunnable and runs it on a scheduled thread pool.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorDispatcher implements Dispatcher
{

    public final ScheduledThreadPoolExecutor executor;
    public final StringCallback callback;
    
    public ExecutorDispatcher(final ScheduledThreadPoolExecutor executor, final StringCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
    
    @Override
    public final void dispatch(final Payload payload) {
        // Returns at once, and the runnable runs later on a pool thread.
        this.executor.execute(new DispatchRunnable(7, this.callback, payload));
    }
}
