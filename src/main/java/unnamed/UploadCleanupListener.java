package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;

/**
 * End of a shared file upload, whatever its outcome: the temporary zip is deleted, and after a
 * failure the progress closes and the user is told.
 */
public final class UploadCleanupListener implements OnCompleteListener {
    public final File file;
    public final TaggedValue3 progress;
    public final int kind;

    public UploadCleanupListener(File file, TaggedValue3 progress, int kind) {
        this.file = file;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (file != null && file.exists()) {
            file.delete();
        }
        if (!task.isSuccessful() && progress != null) {
            progress.dismissProgress();
            Activity activity = (Activity) progress.payload;
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.showMessage(activity, String.valueOf(task.getException()));
            }
        }
    }
}
