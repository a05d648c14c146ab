package unnamed;

import android.os.AsyncTask;

import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Brings the user's workout and plan files down from the user's vault, as the workouts list's
 * sync item does (DatabaseHandler: after sign-in with forceUpdate, and when the workouts database
 * is obsolete). While the workouts database is obsolete its stored summaries are cleared first
 * (as DeleteWorkoutsTask does), so the lists rebuild them from the files. Without forceUpdate
 * nothing is done unless the database is obsolete.
 */
public final class DataSyncTask extends AsyncTask<String, Void, Boolean> {
    public boolean forceUpdate;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            PreferencesHelper preferences = PreferencesHelper.getInstance();
            boolean obsolete = preferences.isWorkoutsDatabaseObsolete();
            if (!obsolete && !forceUpdate) {
                return false;
            }
            if (obsolete) {
                ObjectBoxManager.database.boxFor(WorkoutBox.class).removeAll();
                preferences.setWorkoutsDatabaseLastRefresh(Calendar.getInstance().getTimeInMillis());
            }
            new StorageHelper("workouts", FileHandler.getInstance().getUserVinDirPath()).downloadUserFiles(new WeakReference(null), null);
            new StorageHelper("plans", FileHandler.getInstance().getUserTrainingDirPath()).downloadUserFiles(new WeakReference(null), null);
            return true;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }
}
