package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Callable;

/**
 * Kind 14: like LoadTask, runs the callable on the hook's executor and hands its result to the
 * callback on the main thread through the hook's handler (the statistics upload of Settings3). A
 * failing call is recorded and the callback not called.
 */
public final class HookRunnable implements Runnable {
    public final Hook hook;
    public final Callable callable;
    public final MultiRoleCallback callback;
    public final int kind;

    public HookRunnable(Hook hook, Callable callable, MultiRoleCallback callback, int kind) {
        this.hook = hook;
        this.callable = callable;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            final Object result = this.callable.call();
            this.hook.handler.post(() -> this.callback.onStatisticsUploaded(result));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
