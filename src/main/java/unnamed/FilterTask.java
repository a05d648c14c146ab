package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.objectbox.model.WorkoutBox;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the workout list of Activity_WorkoutFilter from the local workout records, after making the
 * missing records of the workout files (WorkoutUtils.getOrCreateWorkoutBox): all of them, or
 * with a text those whose name or file name holds it (case-insensitive). The list is then filtered
 * again with the screen's filter. The activity is held weakly so the task does not keep a closed
 * screen alive.
 */
public final class FilterTask extends AsyncTask<String, Void, ArrayList> {
    public final WeakReference activityRef;
    public final String text;

    public FilterTask(WeakReference activityRef, String text) {
        this.activityRef = activityRef;
        this.text = text;
    }

    @Override
    public ArrayList doInBackground(String... params) {
        ArrayList result = new ArrayList();
        try {
            // Rows for the workout files the app holds: the bundled ones (AssetCopyTask) and the
            // user's own (created, imported or downloaded).
            WorkoutUtils utils = WorkoutUtils.create((Activity_WorkoutFilter) activityRef.get());
            String[] bundled = new File(FileHandler.getInstance().getVinDirPath()).list();
            for (String name : bundled != null ? bundled : new String[0]) {
                if (name.toLowerCase().endsWith(".xml")) {
                    utils.getOrCreateWorkoutBox(name, false);
                }
            }
            utils.listWorkoutsByType(null);
            List<WorkoutBox> boxes = ObjectBoxManager.database.boxFor(WorkoutBox.class).getAll();
            String wanted = TextUtils.isEmpty(text) ? null : text.toLowerCase();
            for (WorkoutBox box : boxes) {
                if (wanted == null
                        || (box.name != null && box.name.toLowerCase().contains(wanted))
                        || (box.fileName != null && box.fileName.toLowerCase().contains(wanted))) {
                    result.add(box);
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList result) {
        Activity_WorkoutFilter activity = (Activity_WorkoutFilter) activityRef.get();
        // Nothing is shown once the screen is gone or closing.
        if (activity == null || activity.isFinishing() || activity.workouts == null) {
            return;
        }
        // The adapter keeps the same list object, so it is refilled in place.
        activity.workouts.clear();
        activity.workouts.addAll(result);
        activity.applyFilter();
    }
}
