package unnamed;

import es.zalreto.xproject.model.GarminFile;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a Garmin file the user picked in the Garmin file cache ("QueryGarminFileCache", the map
 * of ObjectCallbacks.getInstance(), keyed by the activity id as a string), pending until its
 * file arrives; CacheConfig.removeEntry and the Garmin file loaders drop the entry again.
 */
public final class FileSaver {

    public static void save(GarminFile garminFile) {
        String key = "" + garminFile.getActivityId();
        ActivityBoxHelper.logDebug("QueryGarminFileCache", "put " + key);
        ((ConcurrentHashMap) ObjectCallbacks.getInstance().target).put(key, new GarminFileHolder(garminFile));
    }
}
