/*
 * Click handler that holds the screen, one activity's Strava id and name, and the chooser dialog
 * it belongs to, all fixed when the chooser row was built.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import es.zalreto.xproject.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * The Strava option of an activity's source chooser (ActivityListAdapter.showActivityMenu):
 * downloads the Strava activity and closes the chooser.
 */
public final class OpenStravaClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final Long stravaId;
    public final String activityName;
    public final Dialog dialog;
    public final int kind;

    public OpenStravaClickListener(BaseActivity activity, Long stravaId, String activityName, Dialog dialog, int kind) {
        this.activity = activity;
        this.stravaId = stravaId;
        this.activityName = activityName;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The chooser is closed before the download task starts.
        dialog.dismiss();
        // The task's inputs go in through its constructor, so execute gets an empty array, and the
        // screen is passed only through a weak reference.
        new StravaActivityDownloadTask(new WeakReference(activity), stravaId, activityName).execute2(new String[0]);
    }
}
