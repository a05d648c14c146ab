// Stand-in for firebase-crashlytics' CrashlyticsWorkers (firebase-crashlytics is not served; crash reporting is a plain stand-in here): the executor disk writes go to.
package unnamed;

public class CrashlyticsWorkers {
    public Object executor;
}
