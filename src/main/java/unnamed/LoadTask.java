package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;

/**
 * Kind 14: runs the callable on the hook's executor, then hands its result to the callback on the
 * main thread through the hook's handler. A failing load is recorded and the callback not called.
 */
public final class LoadTask implements Runnable {
    public final Hook hook;
    public final Callable callable;
    public final ListLoadCallback callback;
    public final int kind;

    public LoadTask(Hook hook, Callable callable, ListLoadCallback callback, int kind) {
        this.hook = hook;
        this.callable = callable;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            final Object result = this.callable.call();
            this.hook.handler.post(() -> this.callback.onResult(result));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
