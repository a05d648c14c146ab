/*
 * Click handler for a sync dialog in Activity_Activities that starts one of three imports. Each
 * import uses the activity's optional date field, parsed as dd/MM/yy, and dismisses the dialog
 * whatever happens. Downloads get the activity through a WeakReference, so the tasks do not hold
 * the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public final class SyncDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Activity_Activities activity;
    public final int mode;

    public SyncDialogListener(Activity_Activities activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog currentDialog = dialog;
        Activity_Activities currentActivity = activity;
        // mode 0 imports from Intervals.icu, mode 1 from Strava, and any other value reads Garmin
        // files through FirestoreDao.
        switch (mode) {
            case 0:
                int ignored = Activity_Activities.NO_REQUEST;
                // Without a linked account only the need_connect alert is shown, but the dialog is
                // still dismissed below.
                if (!currentActivity.preferences.isIntervalsSigned()) {
                    DialogHelper.showAlert(currentActivity, currentActivity.getString(R.string.need_connect, "Intervals.icu"));
                } else if (TextUtils.isEmpty(currentActivity.dateInput.getText())) {
                    // An empty date field starts the download without a date; the Intervals task
                    // takes false where the date would go.
                    new IntervalsDownloadTask(new WeakReference<>(currentActivity), false).execute2(new String[0]);
                } else {
                    // A filled field is parsed with the dd/MM/yy pattern and the resulting
                    // Calendar is given to the task.
                    Calendar date = DateUtils.parse(currentActivity.dateInput.getText().toString(), "dd/MM/yy");
                    new IntervalsDownloadTask(new WeakReference<>(currentActivity), date).execute2(new String[0]);
                }
                currentDialog.dismiss();
                break;
            case 1:
                ignored = Activity_Activities.NO_REQUEST;
                if (!currentActivity.preferences.isStravaSigned()) {
                    DialogHelper.showAlert(currentActivity, currentActivity.getString(R.string.need_connect, "Strava"));
                } else if (TextUtils.isEmpty(currentActivity.dateInput.getText())) {
                    new StravaActivityDownloadTask(new WeakReference<>(currentActivity)).execute2(new String[0]);
                } else {
                    Calendar date = DateUtils.parse(currentActivity.dateInput.getText().toString(), "dd/MM/yy");
                    new StravaActivityDownloadTask(new WeakReference<>(currentActivity), date).execute2(new String[0]);
                }
                currentDialog.dismiss();
                break;
            // This branch has no sign-in check; an empty date field passes null as the date.
            default:
                if (TextUtils.isEmpty(currentActivity.dateInput.getText())) {
                    FirestoreDao.getActivitiesInstance().getGarminFilesByDate(currentActivity, null, null);
                } else {
                    Calendar date = DateUtils.parse(currentActivity.dateInput.getText().toString(), "dd/MM/yy");
                    FirestoreDao.getActivitiesInstance().getGarminFilesByDate(currentActivity, date, null);
                }
                currentDialog.dismiss();
                break;
        }
    }
}
