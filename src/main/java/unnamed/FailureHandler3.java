/*
 * Handles the failure of one of two asynchronous jobs, selected by which constructor was used.
 * Kind 0 concerns a file download for a storage helper: it logs the file name and message and, if
 * the flag is set, tells the helper that activities were imported. Kind 1 concerns a workout
 * import held through a weak reference to the activity: if the activity is still alive, it
 * optionally unlocks and saves the workout, then shows an error dialog.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import es.zalreto.xproject.activity.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import es.zalreto.xproject.R;

public final class FailureHandler3 implements OnFailureListener {

    public final int kind;
    /**
     * The actual types of target and data depend on kind. The casts in onFailure rely on each
     * constructor pairing them correctly.
     */
    public final Object target;
    public final Object data;
    public final boolean cacheFlag;

    public FailureHandler3(GarminStorageHelper target, File data, boolean cacheFlag) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.cacheFlag = cacheFlag;
    }

    /**
     * The arguments come in a different order from the kind 0 constructor, but data is still
     * assigned the workout.
     */
    public FailureHandler3(WeakReference target, boolean cacheFlag, Workout data) {
        this.kind = 1;
        this.target = target;
        this.cacheFlag = cacheFlag;
        this.data = data;
    }

    @Override
    public final void onFailure(Exception e) {
        Object dataCopy = data;
        boolean flag = cacheFlag;
        Object targetCopy = target;
        switch (kind) {

            case 0:
                GarminStorageHelper storageHelper = (GarminStorageHelper) targetCopy;
                // A null helper throws NullPointerException here, before anything is logged.
                storageHelper.getClass();
                File file = (File) dataCopy;

                // A null exception message is printed as the text "null".
                Log.e("StorageGarminHelper", "Download failure " + file.getName() + ": " + e.getMessage());

                // Even after a failed download, the helper is told that activities were imported
                // when cacheFlag is set.
                if (flag) {
                    storageHelper.notifyActivitiesImported();
                }
                break;
            default:
                WeakReference weakRef = (WeakReference) targetCopy;

                BaseActivity current = (BaseActivity) weakRef.get();
                // If the activity has been collected, the reference returns null and nothing runs,
                // including the workout save.
                if (current != null) {

                    if (flag) {
                        Workout workout = (Workout) dataCopy;

                        // The workout is unlocked before it is tagged and saved, so the saved copy
                        // has locked set to false.
                        workout.locked = false;
                        WorkoutUtils.tagWorkout(workout);
                        BaseActivity activity = current;
                        ImportWorkoutHandler importHandler = new ImportWorkoutHandler(
                                workout);
                        importHandler.saveWorkout(activity);
                    }

                    // The activity read once from the reference is used throughout. The error dialog
                    // is skipped while the activity is finishing.
                    if (!current.isFinishing())
                    DialogHelper.showMessage(current, String.format(current
                            .getString(R.string.error_import_servicefailure), e));
                }
                break;
        }
    }
}
