/*
 * Counts each status event as a success or a failure in shared atomic counters. Counting happens
 * only when the stats configuration has a primary or a secondary collector set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CounterListener extends BaseListener {
    public final StatsHolder holder;

    public CounterListener(StatsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onEvent(GrpcStatus status) {
        StatsState stats2 = holder.stats;
        boolean success = status.isOk();
        StatsCollector collector = stats2.config;
        // When both primary and secondary are null the event is dropped and neither counter
        // changes.
        if (!(collector.primary == null && collector.secondary == null)) {
            if (success) {
                ((AtomicLong) stats2.counters.successCount).getAndIncrement();
            } else {
                ((AtomicLong) stats2.counters.failureCount).getAndIncrement();
            }
        }
    }
}
