package unnamed;

import android.os.AsyncTask;

import es.zalreto.xproject.objectbox.model.WorkoutBox;

/**
 * Clears the workouts database (the stored summaries of the workout files) in the background;
 * the lists rebuild it from the files the next time they load.
 */
public final class DeleteWorkoutsTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected final Boolean doInBackground(String... params) {
        try {
            ObjectBoxManager.database.boxFor(WorkoutBox.class).removeAll();
            return true;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }
}
