package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Map;

/**
 * Two tasks share this class. What target, payload and extra hold depends on mode, and the casts
 * fail if they do not match it.
 */
public final class TaskRunnable implements Runnable {
    // 0 = build an entry into a shared map, otherwise = run an upload attempt
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int attemptCount;
    public final Object extra;

    public TaskRunnable(Object target, Object payload, int attemptCount, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.attemptCount = attemptCount;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BatchManager manager = (BatchManager) this.target;
                byte[] data = (byte[]) this.payload;
                int attempt = this.attemptCount;
                Map finishedMap = (Map) this.extra;
                EventEntry entry = manager.buildEntry(attempt, data);
                // The map is shared across runnables, so any other user must lock on the same map.
                // An entry with an existing id replaces the earlier one.
                synchronized (finishedMap) {
                    finishedMap.put(entry.key.id, entry);
                }
                return;
            }
            default: {
                EventPriority priority = (EventPriority) this.payload;
                int attempt = this.attemptCount;
                Runnable completionCallback = (Runnable) this.extra;
                UploadJob job = (UploadJob) this.target;
                ExecutorHolder holder = job.holder;
                try {
                    EventRepository store = job.store;
                    // Scheduled before the connectivity check, so it is queued whether or not the
                    // upload runs.
                    TaskDispatcher dispatcher = new TaskDispatcher(store, 10);
                    ((GuardedExecutor) holder).schedule(dispatcher);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) job.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // Upload only when connected. Otherwise a retry task is queued with the same
                    // attempt number.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        job.upload(priority, attempt);
                        return;
                    }
                    RetryTask retryTask = new RetryTask(job, priority, attempt);
                    ((GuardedExecutor) holder).schedule(retryTask);
                } catch (SynchronizationException e) {
                    // A synchronization failure reschedules with the attempt count raised by one.
                    job.retryPolicy.schedule(priority, attempt + 1, false);
                } finally {
                    // Runs on every path, including the early return and uncaught exceptions.
                    completionCallback.run();
                }
                return;
            }
        }
    }
}
