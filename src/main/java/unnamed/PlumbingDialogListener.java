/*
 * Reacts to a dialog confirmation in one of three ways chosen by mode, ignoring which button was
 * pressed. Mode 0 clears the stored Strava tokens and expiry times and re-reads the user record.
 * Mode 1 clears the intervals data and calls updateUserWbalData. Both of these then show a done
 * message and hide their panel. Any other mode starts an ActivityFileValidationTask for the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

public final class PlumbingDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the Strava panel, 1 the intervals panel, and any other value file validation.
     */
    public final int mode;
    public final Activity_Plumbing activity;

    public PlumbingDialogListener(Activity_Plumbing activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                int defaultValue = Activity_Plumbing.DEFAULT_VALUE;
                Activity_Plumbing activity = this.activity;
                activity.getClass();
                ToastHelper.getInstance().getClass();
                ToastHelper.notifyUser(activity, R.raw.main_toast);
                // Tokens are reset to empty strings and the expiry values to 0.
                PreferencesHelper.getInstance().setStravaConfigToken("");
                PreferencesHelper.getInstance().setStravaExpiredAt(0L);
                PreferencesHelper.getInstance().setStravaExpiresIn(0L);
                PreferencesHelper.getInstance().setStravaOAuthToken("");
                PreferencesHelper.getInstance().setStravaRefreshToken("");
                DatabaseHandler dbHandler = DatabaseHandler.getInstance();
                dbHandler.getClass();
                User user = PreferencesHelper.getInstance().getUser();
                // Reads the stored user by the UUID kept in preferences, handing the result to a
                // UserUpdateListener built with this handler and user.
                dbHandler.readUser(user.getUuid(), new UserUpdateListener(dbHandler, user, 15), null, null);
                DialogHelper.showInfo(activity, activity.getString(R.string.done));
                activity.findViewById(R.id.stravaPanel).setVisibility(View.GONE);
                break;
            case 1:
                defaultValue = Activity_Plumbing.DEFAULT_VALUE;
                activity = this.activity;
                activity.getClass();
                ToastHelper.getInstance().getClass();
                ToastHelper.notifyUser(activity, R.raw.main_toast);
                // Clears both intervals values with empty strings.
                PreferencesHelper.getInstance().setIntervalsData("", "");
                DatabaseHandler.getInstance().updateUserWbalData();
                DialogHelper.showInfo(activity, activity.getString(R.string.done));
                activity.findViewById(R.id.intervalsPanel).setVisibility(View.GONE);
                break;
            default:
                defaultValue = Activity_Plumbing.DEFAULT_VALUE;
                activity = this.activity;
                activity.getClass();
                ActivityFileValidationTask validateFileTask = new ActivityFileValidationTask(activity);
                // Starts validation with no arguments; the task already holds the activity.
                validateFileTask.execute2(new String[0]);
                break;
        }
    }
}
