// Access to package-private members of androidx.work 2.10.0's SerialExecutorImpl (served; mLock and scheduleNext are
// package-private), for its task runnable merged into DispatchRunnable kind 8.
package androidx.work.impl.utils;

public final class SerialExecutorAccess {
    private SerialExecutorAccess() {
    }

    /** Starts the next queued task, as a finished task does. */
    public static void drain(SerialExecutorImpl executor) {
        synchronized (executor.mLock) {
            executor.scheduleNext();
        }
    }
}
