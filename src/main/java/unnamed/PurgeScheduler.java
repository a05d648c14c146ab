/*
 * Its static initializer reads two system properties: rx2.purge-enabled, which defaults to true,
 * and rx2.purge-period-seconds, which defaults to 1 and falls back to 1 when it is not an integer.
 * When purging is enabled, it installs one single-thread scheduled executor into purgeExecutor
 * through a compare-and-set loop. Only the winner of that race schedules ScheduledTask(10) at a
 * fixed rate, with the period used as both the initial delay and the interval. scheduleAtFixedRate
 * rejects a period of zero or less.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PurgeScheduler {
    public static final AtomicReference purgeExecutor;
    public static final ConcurrentHashMap cachedWorkers;
    public static final boolean purgeEnabled;
    public static final int purgePeriodSeconds;

    static {
        purgeExecutor = new AtomicReference();
        cachedWorkers = new ConcurrentHashMap();
        Properties properties = System.getProperties();
        boolean bl = true;
        if (properties.containsKey("rx2.purge-enabled")) {
            bl = Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"));
        }
        int n = 1;
        // The period is read only when purging is enabled; otherwise it stays 1.
        if (bl && properties.containsKey("rx2.purge-period-seconds")) {
            try {
                n = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
            }
            catch (NumberFormatException numberFormatException) {
                n = 1;
            }
        }
        purgeEnabled = bl;
        purgePeriodSeconds = n;
        if (bl) {
            outer:
            while (true) {
                AtomicReference atomicReference = purgeExecutor;
                ScheduledExecutorService current = (ScheduledExecutorService) atomicReference.get();
                // If an executor is already installed, setup stops here without creating another.
                if (current != null) break;
                ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, new RxNamedThreadFactory("RxSchedulerPurge"));
                do {
                    if (atomicReference.compareAndSet(current, scheduledExecutorService)) {
                        ScheduledTask task = new ScheduledTask(10);
                        long period = PurgeScheduler.purgePeriodSeconds;
                        scheduledExecutorService.scheduleAtFixedRate(task, period, period, TimeUnit.SECONDS);
                        break outer;
                    }
                } while (atomicReference.get() == current);
                // another thread installed an executor first; discard this one
                scheduledExecutorService.shutdownNow();
            }
        }
    }
}
