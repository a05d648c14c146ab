// Stand-in for firebase-crashlytics' crash-marker check task as BackgroundTask kind 9 reads it (firebase-crashlytics is not served; the stand-in reports nothing): the session it checks.
package unnamed;

public class CrashTask {
    public CrashSession session;
}
