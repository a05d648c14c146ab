/*
 * Shuts down the held executor. It stops new tasks, waits up to two units of the given time unit
 * for running work, and forces shutdownNow if the wait times out or the thread is interrupted.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdownHook extends BackgroundRunnable {
    public final ExecutorService executor;
    public final TimeUnit timeUnit;

    public ExecutorShutdownHook(ExecutorService executor, TimeUnit timeUnit) {
        this.executor = executor;
        this.timeUnit = timeUnit;
    }

    @Override
    public final void shutdownExecutor() {
        ExecutorService executor = this.executor;
        Log.isLoggable("FirebaseCrashlytics", 3);
        try {
            executor.shutdown();
            // With TimeUnit.SECONDS the wait is at most two seconds.
            if (!executor.awaitTermination(2, this.timeUnit)) {
                Log.isLoggable("FirebaseCrashlytics", 3);
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            executor.shutdownNow();
        }
    }
}
