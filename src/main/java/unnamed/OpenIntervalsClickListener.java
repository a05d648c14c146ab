/*
 * Click handler that carries everything one download needs, fixed when the chooser row was built:
 * the screen, the activity's ids on both services, its name and the chooser dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import es.zalreto.xproject.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * The Intervals.icu option of an activity's source chooser (ActivityListAdapter.showActivityMenu):
 * downloads that one activity and closes the chooser.
 */
public final class OpenIntervalsClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final String intervalsId;
    public final Long stravaId;
    public final String activityName;
    public final Dialog dialog;

    public OpenIntervalsClickListener(BaseActivity activity, String intervalsId, Long stravaId, String activityName, Dialog dialog) {
        this.activity = activity;
        this.intervalsId = intervalsId;
        this.stravaId = stravaId;
        this.activityName = activityName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The chooser is closed before the task starts.
        dialog.dismiss();
        // The task gets only a weak reference to the screen, and execute gets an empty array
        // because the ids and name go in through the constructor.
        new IntervalsDownloadTask(new WeakReference(activity), intervalsId, stravaId, activityName).execute2(new String[0]);
    }
}
