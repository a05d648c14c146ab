package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

/**
 * A shared workout's zip could not be downloaded (kind 6, StorageHelper.uploadWorkoutZip): the
 * failure is logged, the partial zip deleted and the callback told that no workout came.
 */
public final class ErrorLogger2Failure implements OnFailureListener {
    public final int kind;
    public final File zipFile;
    public final WorkoutLoadCallback callback;

    public ErrorLogger2Failure(int kind, File zipFile, WorkoutLoadCallback callback) {
        this.kind = kind;
        this.zipFile = zipFile;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        ErrorLogger.logError(e, "unable to download shared workout " + zipFile.getName(), "StorageHelper");
        if (zipFile.exists()) {
            zipFile.delete();
        }
        if (callback != null) {
            callback.onLoaded(null);
        }
    }
}
