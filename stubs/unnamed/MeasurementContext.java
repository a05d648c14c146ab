// Stand-in for play-services-measurement's service context as the collection-default update reads it (play-services-measurement is not served; no analytics are collected): collection stays off.
package unnamed;

public class MeasurementContext {
    public Boolean defaultCollectionEnabled;
    public MeasurementLogger logger = new MeasurementLogger();

    public boolean isCollectionEnabled() {
        return false;
    }

    public static void checkInitialized(Object component) {
    }
}
