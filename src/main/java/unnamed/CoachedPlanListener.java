package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachedPlan;

/**
 * Gets whether the coached athlete's plan could be read (TaskRunner kind 1, run through
 * HookRunnable). The list is drawn by the task itself; a failed read is shown to the user.
 */
public final class CoachedPlanListener implements HookCallback {
    public final Activity_CoachedPlan activity;

    public CoachedPlanListener(Activity_CoachedPlan activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatisticsUploaded(Object result) {
        if (!Boolean.TRUE.equals(result) && !this.activity.isFinishing()) {
            DialogHelper.showMessage(this.activity, this.activity.getString(R.string.main_error_dialog));
        }
    }
}
