package unnamed;

import java.util.concurrent.Callable;

/**
 * Kind 14: the job a Hook runs on its background thread. The task is called there and its result
 * is posted to the Hook's main-thread handler for the callback. A task that throws delivers null.
 */
public final class HookRunnable implements Runnable {
    public final Hook hook;
    public final Callable task;
    public final HookCallback callback;
    public final int kind;

    public HookRunnable(Hook hook, Callable task, HookCallback callback, int kind) {
        this.hook = hook;
        this.task = task;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = this.task.call();
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
            result = null;
        }
        final Object delivered = result;
        this.hook.handler.post(() -> this.callback.onStatisticsUploaded(delivered));
    }
}
