/*
 * Sends crash reports through a transport and tracks a permit budget. The budget rises while the
 * bounded task queue is full and falls otherwise, in steps of one per elapsed interval. Settings
 * supply the capacity, which also sizes the queue, and the period, which sets intervalMillis.
 * sendReport schedules each report at the highest priority with a ReportSendCallback that receives
 * this limiter, the completion source, the report and whether it was sent just after start-up.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RateLimiter
{

    public final long intervalMillis;
    public final double maxCapacity;
    public final double refillRate;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final EmailComposer transport;
    public final DocumentCache callback;
    public final long startTime;
    public final int queueSize;
    public int currentBudget;
    public long lastUpdateMillis;

    public RateLimiter(EmailComposer transport, CachedSettings settings, DocumentCache callback)
    {
        this.maxCapacity = settings.capacity;
        this.refillRate = settings.rate;
        this.intervalMillis = settings.periodSeconds * 1000L;

        this.transport = transport;
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
        // The (int) cast truncates a capacity of 3.7 to 3; a capacity below 1 makes
        // ArrayBlockingQueue throw IllegalArgumentException.
        queueSize = (int) maxCapacity;

        queue = new ArrayBlockingQueue<>(queueSize);
        // One core and one maximum thread over the bounded queue: tasks run one at a time, and
        // once the queue is full the executor's default policy rejects further tasks.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        currentBudget = 0;
        lastUpdateMillis = 0L;
    }

    public final int availablePermits()
    {
        int availablePermits;
        // The first call only starts the clock, so it sees no elapsed intervals.
        if (lastUpdateMillis == 0L)
        {
            lastUpdateMillis = System.currentTimeMillis();
        }

        // With a 60 s period (intervalMillis 60000) and 150000 ms elapsed, this is 2. A period of
        // 0 makes the division throw ArithmeticException.
        int refillPermits =
                (int) ((System.currentTimeMillis() - lastUpdateMillis) / intervalMillis);
        if (queue.size() == queueSize)
        {
            // A full queue adds the elapsed steps with a cap of 100, e.g. 5 + 2 = 7.
            availablePermits = Math.min(100, currentBudget + refillPermits);
        } else
        {
            // Otherwise the budget falls to no less than 0, e.g. 5 - 2 = 3.
            availablePermits = Math.max(0, currentBudget - refillPermits);
        }

        // The clock resets only when the budget changes, and then the leftover part of an interval
        // is lost: 90 s with a 60 s interval gives one step and drops the other 30 s. An unchanged
        // budget keeps the old timestamp, so the time keeps adding up.
        if (currentBudget != availablePermits)
        {
            currentBudget = availablePermits;
            lastUpdateMillis = System.currentTimeMillis();
        }
        return availablePermits;
    }

    public final void sendReport(ReportWithSessionId reportWithId, TaskCompletionSource source)
    {
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);


        boolean justLaunchedException = false;
        // The 2000 ms window uses the elapsed-realtime clock, the same clock as startTime, so
        // wall-clock changes do not affect it.
        if (SystemClock.elapsedRealtime() - startTime < 2000L)
        {
            justLaunchedException = true;
        }

        transport.schedule(
                new ReportEvent(reportWithId.report, ReportPriority.HIGHEST, null),
                new ReportSendCallback(this, source, justLaunchedException, reportWithId));
    }


}
