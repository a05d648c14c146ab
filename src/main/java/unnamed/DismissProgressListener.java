package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.activity.Activity_Plumbing;

/**
 * Every kind dismisses the progress indicator when the task completes, whether it succeeded or
 * failed. The task's result is never read.
 */
public final class DismissProgressListener implements OnCompleteListener {
    public final int kind;
    public final TaggedValue3 target;

    public DismissProgressListener(TaggedValue3 dataPersistenceHandler, int i3) {
        this.kind = i3;
        this.target = dataPersistenceHandler;
    }

    @Override
    public final void onComplete(Task task) {
        Object obj = this.target;
        int i3 = this.kind;
        switch (i3) {
            case 0:
                int intValue = Activity_Plumbing.DEFAULT_VALUE;
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 1:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 2:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 3:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 4:
                // Only kind 4 tolerates a null target. Every other kind throws a
                // NullPointerException if target is null.
                if (obj != null) {
                    ((TaggedValue3) obj).dismissProgress();
                    return;
                }
                return;
            case 5:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 6:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 7:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 8:
                ((TaggedValue3) obj).dismissProgress();
                return;
            case 9:
                ((TaggedValue3) obj).dismissProgress();
                return;
            default:
                ((TaggedValue3) obj).dismissProgress();
                return;
        }
    }
}
