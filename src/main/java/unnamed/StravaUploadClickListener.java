/*
 * Uploads the workout file behind a row of the activity list when its button is clicked. The click
 * reads the sport, trainer flag, GPS flag and activity from the adapter, finds the matching fit
 * file, and runs an IntervalsActivityUploadTask on it. When no file is found, it shows an error
 * message instead.
 */
package unnamed;

import android.view.View;

import com.garmin.fit.Sport;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public final class StravaUploadClickListener implements View.OnClickListener {
    public StravaUploadClickListener(ActivityListAdapter activitylistadapter, String fileName, String fileType, boolean showProgress) {
        settings = activitylistadapter;
        this.fileName = fileName;
        this.fileType = fileType;
        this.showProgress = showProgress;
    }

    @Override
    public final void onClick(View view) {
        // Fields and adapter state are copied into locals first, so the whole click works from one
        // snapshot.
        String fileName = this.fileName;
        String fileType = this.fileType;
        boolean showProgress = this.showProgress;
        ActivityListAdapter activitylistadapter = settings;
        Sport sport = activitylistadapter.currentSport;
        boolean isTrainer = activitylistadapter.isTrainer;
        boolean isGps = activitylistadapter.isGps;
        BaseActivity basedActivity = activitylistadapter.activity;
        // When the adapter's activity is any other BaseActivity, the click does nothing.
        if ((basedActivity instanceof Activity_Activities)) {
            Activity_Activities activity_activities = (Activity_Activities) basedActivity;
            try {
                // Every occurrence of "json" in the name is replaced with the fit extension.
                String name = fileName.replace("json", AppConstants.fitExtension);
                // The name is appended directly, so the directory path must already end with a
                // separator.
                File f = new File(FileHandler.getInstance().getFitDirPath() + name);
                // fall back to the cache folder when the file is not in the fit folder
                if (!f.exists()) {
                    f = new File(FileHandler.getInstance().getCacheRootPath() + name);
                }
                if (f.exists()) {
                    FitHandler fitHandler = new FitHandler(f, fileType, sport, isTrainer, isGps);
                    // The task holds the activity through a WeakReference, so a running upload
                    // does not keep a finished activity in memory.
                    IntervalsActivityUploadTask uploadTask = new IntervalsActivityUploadTask(new WeakReference<>(activity_activities), fitHandler, showProgress);
                    uploadTask.notifyActivity = false;
                    uploadTask.execute2(new String[0]);
                } else {
                    // The error message is formatted with the converted file name.
                    DialogHelper.showMessage((activity_activities), String.format((activity_activities).getString(R.string.workout_filter_error), name));
                }

            } catch (Exception e) {
                // Any failure while building or starting the upload is logged, not thrown out of
                // the click.
                ErrorLogger2.logError(e, "uploadStrava", "Activity_Activities");
            }

        }
    }

    /**
     * Adapter that supplies the sport, the trainer and GPS flags, and the activity at click time.
     */
    public final ActivityListAdapter settings;
    public final String fileName;
    public final String fileType;
    public final boolean showProgress;
}
