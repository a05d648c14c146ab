package unnamed;

import android.view.View;

import es.zalreto.xproject.activity.Activity_Workout;
import es.zalreto.xproject.activity.BaseActivity;

/**
 * Delayed tasks of Activity_Workout, one per kind: 0 applies the tune once a burst of tune events
 * is over, 1 stops the interval countdown (posted in picture-in-picture mode), 2 hides the target
 * zone text a while after it was shown.
 */
public final class WorkoutRunnable implements Runnable {
    public final Activity_Workout activity;
    public final int kind;

    public WorkoutRunnable(Activity_Workout activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity_Workout activity = this.activity;
        switch (this.kind) {
            case 0:
                // The tune percent has already moved; the steps are used up and the target is
                // sent again with it.
                activity.controller.pendingTicks = 0;
                activity.applyTargetPower();
                return;
            case 1:
                if (activity.sessionHelper != null) {
                    activity.sessionHelper.cancelCountdown();
                }
                return;
            default:
                BaseActivity.setViewVisibility(activity.metricLabel6, View.GONE);
                return;
        }
    }
}
