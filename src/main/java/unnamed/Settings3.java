package unnamed;

import android.os.Handler;
import android.os.Looper;

import es.zalreto.xproject.model.StatisticsBean;

/**
 * The statistics upload of kind 16: one shared instance holds the newest statistics bean and a
 * delayed upload runnable (DispatchRunnable4 kind 13, which hands this object to TaskRunner kind 9
 * to upload statistics). Posting it again after removing it keeps one upload per burst of updates.
 */
public final class Settings3 {
    public static Settings3 instance;
    public final int kind;
    public final Handler handler;
    public final DispatchRunnable4 uploadRunnable;
    public StatisticsBean statistics;

    public Settings3(int kind) {
        this.kind = kind;
        this.handler = new Handler(Looper.getMainLooper());
        this.uploadRunnable = new DispatchRunnable4(this, 13);
    }

    // The subchannel-args builder of kind 10 (ImportWorkoutHandler.createBuckets): its attributes and
    // an option table of [key, value] rows. It posts no statistics upload unless asked to.
    public io.grpc.Attributes attrs;
    public Object[][] customOptions;

    public Settings3(int kind, boolean postsUploads) {
        this.kind = kind;
        this.handler = postsUploads ? new Handler(Looper.getMainLooper()) : null;
        this.uploadRunnable = postsUploads ? new DispatchRunnable4(this, 13) : null;
    }
}
