package unnamed;

import android.os.Handler;
import android.os.Looper;

import es.zalreto.xproject.activity.BaseActivity;

/**
 * Writes a finished workout's FIT session to its file off the main thread. Back on the main thread
 * the holder ends the session (FTP question, save dialog), or is told of the failure.
 */
public final class SaveTask {
    public final FitHandler fitSession;
    public final BaseActivity activity;
    public final boolean allowOverwrite;
    public final boolean forceUpload;
    public final long endTime;
    public final WorkoutStateHolder holder;

    public SaveTask(FitHandler fitSession, BaseActivity activity, boolean allowOverwrite, boolean forceUpload, long endTime, WorkoutStateHolder holder) {
        this.fitSession = fitSession;
        this.activity = activity;
        this.allowOverwrite = allowOverwrite;
        this.forceUpload = forceUpload;
        this.endTime = endTime;
        this.holder = holder;
    }

    public final void execute(String... params) {
        new Thread(() -> {
            Exception failure = null;
            try {
                this.fitSession.encode(this.activity, this.allowOverwrite, this.forceUpload, this.endTime);
            } catch (Exception e) {
                ErrorLogger.log(e, "error saving the session ", "SaveTask");
                failure = e;
            }
            final Exception error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (error == null) {
                    this.holder.onSessionEnd();
                } else {
                    this.holder.onError(error);
                }
            });
        }).start();
    }
}
