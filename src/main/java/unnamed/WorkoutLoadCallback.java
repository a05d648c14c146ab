package unnamed;

/**
 * Told when a shared workout's zip, downloaded from the community vault
 * (StorageHelper.uploadWorkoutZip), has been unzipped and read: the workout, or null when it
 * could not be read or the download failed.
 */
public interface WorkoutLoadCallback {
    void onLoaded(Workout workout);
}
