package unnamed;

import android.view.View;
import android.widget.ImageView;

import es.zalreto.xproject.R;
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
                // The tune percent has already moved; the steps are used up, the chart is drawn
                // again at the tune over the percent it was built with, and the target and the
                // next step's line follow it.
                activity.controller.pendingTicks = 0;
                WorkoutChart chart = activity.controller.workoutState.workoutChart;
                chart.zoomFactor = activity.controller.cadenceAvg / chart.intensityPercent;
                chart.prepareAndDraw((ImageView) activity.findViewById(R.id.chartImage));
                activity.applyTargetPower();
                activity.updateInfoText();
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
