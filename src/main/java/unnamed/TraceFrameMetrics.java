/*
 * Copies the total, slow and frozen frame counts onto a performance Trace as _fr_tot, _fr_slo and
 * _fr_fzn. Each is put only when positive, so a zero count adds no metric, and a verbose log
 * follows.
 */
package unnamed;

import com.google.firebase.perf.metrics.Trace;

public abstract class TraceFrameMetrics {
    public static final PerformanceLogger logger = PerformanceLogger.getInstance();

    public static void recordFrameMetrics(Trace trace, FrameCounts counts) {
        FrameCounts counts1 = counts;
        if(counts1.total > 0) {
            trace.putMetric("_fr_tot", ((long)counts1.total));
        }
        if(counts1.slow > 0) {
            trace.putMetric("_fr_slo", ((long)counts1.slow));
        }
        if(counts1.frozen > 0) {
            trace.putMetric("_fr_fzn", ((long)counts1.frozen));
        }
        String name = trace.d;
        TraceFrameMetrics.logger.logVerbose();
    }
}
