package unnamed;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;

/**
 * Buttons of Activity_Activities' upload choices: kind 0 opens the activity's page on
 * Intervals.icu, kind 1 its page on Strava (the page path followed by the id); the dialog closes.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity_Activities activity;
    public final long remoteId;
    public final AlertDialog dialog;
    public final int kind;

    public ActivityActionListener(Activity_Activities activity, long remoteId, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.remoteId = remoteId;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        int path = kind == 0 ? R.string.intervals_activity_path : R.string.strava_activity_path;
        activity.openUri(Uri.parse(activity.getString(path) + remoteId));
    }
}
