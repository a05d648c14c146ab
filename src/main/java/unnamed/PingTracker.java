/*
 * Records a single ping outcome and fans it out to callbacks. Callbacks added before the outcome
 * are stored in insertion order with their executor. The first call to notifySuccess or
 * notifyFailure records the success time or the failure status, marks the tracker terminated, and
 * dispatches a KeepAliveRunnable to every stored callback. Callbacks added afterwards run at once
 * with the recorded outcome.
 */
package unnamed;

import io.grpc.StatusException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PingTracker {

    public static final Logger logger = Logger.getLogger(PingTracker.class.getName());
    public final long timeoutNanos;
    public final Ticker ticker;
    /**
     * Maps each callback to its executor; it is keyed by callback, so registering the same
     * callback twice keeps one entry. It is nulled once an outcome is recorded.
     */
    public LinkedHashMap callbacks;
    public long shutdownTime;
    public boolean terminated;
    public StatusException shutdownStatus;

    public PingTracker(long timeoutNanos, Ticker ticker) {
        this.callbacks = new LinkedHashMap<>();
        this.timeoutNanos = timeoutNanos;
        this.ticker = ticker;
    }

    public final void addCallback(ServerTransport callback) {
        Runnable handleFailed;
        DirectExecutor executor=DirectExecutor.INSTANCE;
        synchronized (this) {
            // Before an outcome the callback is only stored; after it, the callback runs at once
            // with the failure status, or with the success time when no status was set.
            if (!terminated) {
                callbacks.put(callback, executor);
                return;
            } else {
                StatusException status = shutdownStatus;
                if (status!=null) {
                    handleFailed = new KeepAliveRunnable(callback, status);
                } else {
                    long timeOfShutdown = shutdownTime;
                    handleFailed = new KeepAliveRunnable(callback, timeOfShutdown);
                }
            }
        }
        try {
            // Runs outside the lock, so callback code never executes while this tracker is held.
            executor.execute(handleFailed);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Failed to execute PingCallback", t);
        }
    }

    public final void notifySuccess() {
        long timeOfShutdown;
        LinkedHashMap callbacks;
        synchronized (this) {
            if (terminated) {
                return;
            }
            // Only the first of notifySuccess and notifyFailure takes effect; any later call
            // returns early.
            terminated = true;
            timeOfShutdown = ticker.read(TimeUnit.NANOSECONDS);
            shutdownTime = timeOfShutdown;
            callbacks = this.callbacks;
            this.callbacks = null;
        }
        // Dispatch uses the map taken out of the field after the lock is released; concurrent
        // addCallback calls see terminated and never touch it.
        for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            Executor executor = (Executor) entry.getValue();
            ServerTransport callback = (ServerTransport) entry.getKey();
            KeepAliveRunnable handleSucceeded = new KeepAliveRunnable(callback, timeOfShutdown);
            try {
                executor.execute(handleSucceeded);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Failed to execute PingCallback", t);
            }
        }
    }

    public final void notifyFailure(StatusException status) {
        LinkedHashMap callbacks;
        synchronized (this) {
            if (terminated) {
                return;
            }
            terminated = true;
            shutdownStatus = status;
            callbacks = this.callbacks;
            this.callbacks = null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
            ServerTransport callback = (ServerTransport) entry.getKey();
            Executor executor = (Executor) entry.getValue();
            KeepAliveRunnable handleFailed = new KeepAliveRunnable(callback, status);
            try {
                executor.execute(handleFailed);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Failed to execute PingCallback", t);
            }
        }
    }
}
