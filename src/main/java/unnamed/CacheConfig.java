package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the Garmin files of the signed-in user are: in storage under storagePrefix + userId, in
 * folder; on the device in localDir (the path given). fileImported is set once a file of the run
 * has been imported.
 */
public final class CacheConfig {
    public static final String storagePrefix = "garmin_files/";

    public final String path;
    public final String localDir;
    public final String userId;
    public final String folder;
    public boolean fileImported;

    public CacheConfig(String path) {
        this.path = path;
        this.localDir = path;
        this.userId = AuthHelper.getCurrentUserUid();
        this.folder = "activities";
    }

    /**
     * Fetches and imports the Garmin file of this activity id, in the background.
     */
    public final void query(long garminId) {
        new GarminStorageHelper(this, garminId).execute2();
    }

    /**
     * Forgets the Garmin file cache entry of this activity id ("QueryGarminFileCache").
     */
    public final void removeEntry(Long garminId) {
        String key = "" + garminId;
        ActivityBoxHelper.logDebug("QueryGarminFileCache", "remove " + key);
        ((ConcurrentHashMap) ObjectCallbacks.getInstance().target).remove(key);
    }
}
