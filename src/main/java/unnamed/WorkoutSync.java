package unnamed;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import es.zalreto.xproject.database.firestore.FirestoreFavoritesDAO$WorkoutsFavoritesWorker;

/**
 * The workouts that WorkoutContentProvider serves are brought up to date after each query: the user's
 * workouts are fetched again (FirestoreFavoritesDAO$WorkoutsFavoritesWorker), so the next query sees them.
 */
public final class WorkoutSync {
    private static WorkoutSync instance;

    public static synchronized WorkoutSync instance() {
        if (instance == null) {
            instance = new WorkoutSync();
        }
        return instance;
    }

    public void sync(Context context) {
        try {
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(FirestoreFavoritesDAO$WorkoutsFavoritesWorker.class).build());
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
