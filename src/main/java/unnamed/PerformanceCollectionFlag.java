/*
 * Provides one shared instance that names the Firebase performance-collection setting by its key
 * and its setting name.
 */
package unnamed;

public final class PerformanceCollectionFlag extends MultiplayerSessionBoxHelper {
    public static PerformanceCollectionFlag instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static PerformanceCollectionFlag getInstance() {
        if (instance == null) {
            instance = new PerformanceCollectionFlag();
        }

        return instance;
    }

    @Override
    public String getSettingName() {
        return "isEnabled";
    }

    @Override
    public String getSettingKey() {
        return "firebase_performance_collection_enabled";
    }
}
