/*
 * Feeds per-frame metrics into a FrameMetricsRecorder. When the lowest bit of its trackingFlags is
 * set, one metric from each frame is rounded to whole milliseconds and counted in the histogram
 * held in metrics[0].
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final FrameMetricsRecorder recorder;

    public FrameMetricsListener(FrameMetricsRecorder recorder) {
        this.recorder = recorder;
    }

    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
        FrameMetricsRecorder recorder = this.recorder;
        if ((recorder.trackingFlags & 1) != 0) {
            SparseIntArray sparseIntArray = recorder.metrics[0];
            long metric = frameMetrics.getMetric(8);
            if (sparseIntArray != null) {
                // nanoseconds to milliseconds, rounded to nearest
                int millis = (int) ((500000L + metric) / 1000000L);
                if (metric >= 0L) {
                    // Negative values are not counted; each key is a millisecond value and its
                    // entry the number of frames seen with it.
                    sparseIntArray.put(millis, sparseIntArray.get(millis) + 1);
                }
            }
        }
        int flags = this.recorder.trackingFlags;
    }
}
