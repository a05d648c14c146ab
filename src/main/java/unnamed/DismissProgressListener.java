/*
 * Play-services task completion listener that dismisses the progress indicator on a TaggedValue3
 * once the task finishes. The task's result is never inspected, so success, failure and
 * cancellation all behave the same. The kind passed in selects a case, and every case calls
 * dismissProgress. Only kind 4 checks the target for null first.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.activity.Activity_Plumbing;

public final class DismissProgressListener implements OnCompleteListener {
    public final int kind;
    public final TaggedValue3 target;

    public DismissProgressListener(TaggedValue3 progress, int kind) {
        this.kind = kind;
        this.target = progress;
    }

    @Override
    public final void onComplete(Task task) {
        TaggedValue3 progress = this.target;
        // Kind is fixed at construction. For example, kind 4 with a null target does nothing,
        // while kind 7 with a null target throws NullPointerException from dismissProgress.
        switch (this.kind) {
            case 0:
                int intValue = Activity_Plumbing.DEFAULT_VALUE;
                progress.dismissProgress();
                return;
            case 1:
                progress.dismissProgress();
                return;
            case 2:
                progress.dismissProgress();
                return;
            case 3:
                progress.dismissProgress();
                return;
            case 4:
                if (progress != null) {
                    progress.dismissProgress();
                    return;
                }
                return;
            case 5:
                progress.dismissProgress();
                return;
            case 6:
                progress.dismissProgress();
                return;
            case 7:
                progress.dismissProgress();
                return;
            case 8:
                progress.dismissProgress();
                return;
            case 9:
                progress.dismissProgress();
                return;
            // Any kind outside 0 to 9 also dismisses, so negative or larger values behave like the
            // numbered cases.
            default:
                progress.dismissProgress();
                return;
        }
    }
}
