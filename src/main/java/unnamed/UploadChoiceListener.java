/*
 * Keeps the values one upload choice needs, fixed when the listener is built, and on a click
 * passes them unchanged to Checks.uploadOrOpen after closing the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import es.zalreto.xproject.activity.Activity_Activities;

/**
 * The upload button of Activity_Activities' upload choices: the dialog closes and the activity is
 * uploaded (or its page opened) by Checks.uploadOrOpen.
 */
public final class UploadChoiceListener implements View.OnClickListener {
    public final Activity_Activities activity;
    public final String activityId;
    /**
     * The three ids are only passed on; this listener never reads or checks them itself.
     */
    public final long intervalsId;
    public final long stravaId;
    public final long fitFileId;
    public final String title;
    public final AlertDialog dialog;

    public UploadChoiceListener(Activity_Activities activity, String activityId, long intervalsId, long stravaId, long fitFileId,
                                String title, AlertDialog dialog) {
        this.activity = activity;
        this.activityId = activityId;
        this.intervalsId = intervalsId;
        this.stravaId = stravaId;
        this.fitFileId = fitFileId;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The order differs from the constructor's: intervalsId and stravaId come before
        // activityId here.
        Checks.uploadOrOpen(activity, intervalsId, stravaId, activityId, fitFileId, title);
    }
}
