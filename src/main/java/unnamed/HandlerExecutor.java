package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Executor implementation which uses a {@link Handler} to execute submitted {@link Runnable}s.
 */
public final class HandlerExecutor implements Executor {

    /**
     * Selects the behaviour: mode 1 posts without checking the result, the other modes reject
     * work the {@link Handler} does not accept.
     */
    public final int mode;

    /**
     * {@link Handler} used to {@link Handler#post execute work}.
     */
    public final Handler handler;

    /**
     * @param mode    execution mode, see {@link #mode}; mode 2 requires a non-null handler.
     * @param handler Handler to execute work with.
     */
    public HandlerExecutor(int mode, Handler handler) {
        this.mode = mode;
        switch (mode) {
            case 2:
                // Mode 2 rejects a null handler here; other modes accept null and fail only when
                // execute runs.
                this.handler = Objects.requireNonNull(handler);
                return;
            default:
                this.handler = handler;
                return;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        switch (mode) {
            case 1:
                // The result of post is ignored, so a runnable posted to a looper that is quitting
                // is silently dropped.
                handler.post(runnable);
                return;
            default:
                // post returns false once the handler's looper is quitting; that is reported as a
                // rejection instead of losing the runnable.
                if (!handler.post(Objects.requireNonNull(runnable))) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }

    /**
     * Creates an executor in mode 1 bound to the main thread via {@link Looper#getMainLooper}.
     */
    public HandlerExecutor() {
        this.mode = 1;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
