/*
 * Samples Java heap usage on a single background scheduler thread, either repeatedly at a fixed
 * rate or once. Each sample is taken by a MemoryCollectionTask that receives this collector and
 * the session start timer. getMemoryMetric builds one metric holding a client timestamp and the
 * used heap in kilobytes. It returns null when no timer is given.
 */
package unnamed;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class MemoryMetricCollector {
  public static final PerformanceLogger logger = PerformanceLogger.getInstance();
  public ScheduledFuture collectionTask;
  /**
   * Stays -1 until startCollecting stores an interval.
   */
  public long collectionIntervalMs;
  public final ScheduledExecutorService scheduler;
  public final ConcurrentLinkedQueue timerQueue;
  public final Runtime runtime;

  public MemoryMetricCollector() {
    ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    Runtime currentRuntime = Runtime.getRuntime();
    this.collectionTask = null;
    this.collectionIntervalMs = -1L;
    this.scheduler = service;
    this.timerQueue = new ConcurrentLinkedQueue<>();
    this.runtime = currentRuntime;
  }

  public final synchronized void startCollecting(long intervalMs, Timer sessionBeginTime) {
    this.collectionIntervalMs = intervalMs;

    try {
      // The first run starts at once and then repeats every intervalMs. scheduleAtFixedRate throws
      // IllegalArgumentException for an interval of zero or less, and this code does not catch it.
      this.collectionTask = this.scheduler.scheduleAtFixedRate(new MemoryCollectionTask(this, sessionBeginTime, 0), 0L, intervalMs, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      logger.logWarning("Unable to start collecting Memory Metrics: " + e.getMessage());
    }

  }

  public final synchronized void collectOnce(Timer sessionBeginTime) {
    try {
      this.scheduler.schedule(new MemoryCollectionTask(this, sessionBeginTime, 1), 0L, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      logger.logWarning("Unable to collect Memory Metric: " + e.getMessage());
    }
  }

  public final MemoryMetric getMemoryMetric(Timer sessionBeginTime) {
    if (sessionBeginTime == null) {
      return null;
    } else {
      long wallClockMicros = sessionBeginTime.a;
      long memoryMetricCollectionTime = sessionBeginTime.a() + wallClockMicros;
      MemoryMetricBuilder memoryMetric = MemoryMetric.newBuilder();
      memoryMetric.setClientTimeUs(memoryMetricCollectionTime);
      long usedMemory = this.runtime.totalMemory() - this.runtime.freeMemory();
      // The used bytes are scaled and divided by 1024 in long arithmetic, then clamped into int
      // range by saturatedIntCast.
      memoryMetric.setUsedAppJavaHeapMemoryKb(UnitConverter.saturatedIntCast(SizeUnits.bytesPer(5) * usedMemory / 1024L));
      return (MemoryMetric)memoryMetric.build();
    }
  }
}
