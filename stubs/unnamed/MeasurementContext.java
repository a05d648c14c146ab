// Stand-in for play-services-measurement's measurement context (zzio-like) (play-services-measurement is not served; analytics is a plain stand-in here): its logger.
package unnamed;

public class MeasurementContext {
    public LoggerHolder logger = new LoggerHolder();
    public Boolean defaultCollectionEnabled;

    public boolean isCollectionEnabled() {
        return false;
    }

    /** The real context throws when a component is used before it is set up; everything is set up here. */
    public static void checkInitialized(Object component) {
    }
}
