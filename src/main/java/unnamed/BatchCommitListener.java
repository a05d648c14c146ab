package unnamed;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of one batch of 50 activities of FirestoreDao's massive upload: the progress dialog
 * (its maximum is the file count) moves to the number of activities queued so far.
 */
public final class BatchCommitListener implements OnCompleteListener {
    public final TaggedValue3 progress;
    public final int count;

    public BatchCommitListener(TaggedValue3 progress, int count) {
        this.progress = progress;
        this.count = count;
    }

    @Override
    public void onComplete(Task task) {
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "commit complete " + count + " " + task.isSuccessful());
        ProgressDialog dialog = (ProgressDialog) progress.extra;
        if (dialog != null) {
            dialog.setProgress(count);
        }
    }
}
