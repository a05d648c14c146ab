package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.activity.Activity_CoachedPlan;

/**
 * Ends a download of the user's files (plans or workouts): the progress dialog, when there is
 * one, is dismissed once the task completes, whether it succeeded or not. Kind 0 is the athlete's
 * plan asked for by the coach dashboard (DashboardListAdapter): once it is downloaded, the coached
 * plan screen opens on it, as when the local copy is up to date (TaskCompleteHandler2 kind 3).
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
        if (kind == 0 && task.isSuccessful() && owner instanceof DashboardListAdapter) {
            Activity_CoachDashboard dashboard = (Activity_CoachDashboard) ((DashboardListAdapter) owner).host;
            dashboard.startActivity(new Intent(dashboard, Activity_CoachedPlan.class));
        }
    }
}
