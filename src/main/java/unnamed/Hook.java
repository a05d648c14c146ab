package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kind 7: a background runner. Work is executed on its own single thread (executor), and the task
 * handed to it (LoadTask, TaskRunnable, HookRunnable of kind 14) posts its result back to the main
 * thread through handler.
 */
public final class Hook {
    public final int kind;
    public final ExecutorService executor;
    public final Handler handler;

    public Hook(int kind) {
        this.kind = kind;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** The task sources still pending on this hook (TaskCallback kind 4 removes them). */
    public final java.util.Map tasks = new java.util.HashMap();
}
