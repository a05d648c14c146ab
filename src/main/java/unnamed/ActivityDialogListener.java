package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_Activities;

import java.io.File;

/**
 * The confirmation of ActivityListAdapter.openActivity for an activity that no service holds
 * (kind 0): OK opens the power profile of the local file instead.
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final Activity_Activities activities;
    public final File file;
    public final String activityName;
    public final int kind;

    public ActivityDialogListener(Activity_Activities activities, File file, String activityName, int kind) {
        this.activities = activities;
        this.file = file;
        this.activityName = activityName;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activities.openPowerProfile(null, null, this.file.getName(), this.activityName, true);
    }
}
