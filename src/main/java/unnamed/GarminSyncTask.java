package unnamed;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The sync started when the premium document flags a newer Garmin file. garminSync fetches the
 * Garmin files received since the last point and imports them; storageSync reloads the user's
 * activities from Firestore, page by page.
 */
public final class GarminSyncTask {
    public boolean garminSync;
    public boolean storageSync;

    public void execute(String... args) {
        if (garminSync) {
            new GarminStorageHelper(new CacheConfig(FileHandler.getInstance().getCacheDirPath())).execute2((Object[]) args);
        }
        if (storageSync) {
            CollectionReference activities = ((FirebaseFirestore) FirestoreDao.getActivitiesInstance().firestore)
                    .collection("users").document(AuthHelper.getCurrentUserUid()).collection("activities");
            new GarminStorageHelper(activities).execute2((Object[]) args);
        }
    }
}
