// Stand-in for firebase-crashlytics' UserMetadata$SerializeableKeysMap (firebase-crashlytics is not served; crash reporting is a plain stand-in here): the pending keys map and where it is written.
package unnamed;

public class PendingMapHolder {
    public Object pendingRef;
    public Object pendingMap;
    public Object handler;
    public boolean extra;
}
