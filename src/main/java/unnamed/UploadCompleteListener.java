package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.activity.Activity_Activities;

import java.util.ArrayList;

/**
 * Completion of the last batch of FirestoreDao's massive upload of the local activity files: the
 * progress dialog closes and the activities screen is told how many files went up (of all
 * files) and how many failed.
 */
public final class UploadCompleteListener implements OnCompleteListener {
    public final TaggedValue3 progress;
    public final int errors;
    public final Activity_Activities activity;
    public final ArrayList files;
    public final int uploaded;

    public UploadCompleteListener(TaggedValue3 progress, int errors, Activity_Activities activity, ArrayList files, int uploaded) {
        this.progress = progress;
        this.errors = errors;
        this.activity = activity;
        this.files = files;
        this.uploaded = uploaded;
    }

    @Override
    public void onComplete(Task task) {
        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "upload complete " + uploaded + "/" + files.size() + " errors " + errors + " " + task.isSuccessful());
        progress.dismissProgress();
        if (!activity.isFinishing()) {
            DialogHelper.showMessage(activity, uploaded + " / " + files.size() + (errors > 0 ? " (" + errors + " errors)" : ""));
        }
    }
}
