package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a download of the user's files (plans or workouts): the progress dialog, when there is
 * one, is dismissed once the task completes, whether it succeeded or not.
 */
public final class UserFilesDownloadListener implements OnCompleteListener {

    public final Object owner;
    public final TaggedValue3 dialog;
    public final int kind;

    public UserFilesDownloadListener(Object owner, TaggedValue3 dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (dialog != null) {
            dialog.dismissProgress();
        }
    }
}
