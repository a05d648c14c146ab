// Stand-in for firebase-crashlytics' background-worker checks (firebase-crashlytics is not served; the stand-in reports nothing): the thread checks do nothing and the worker's executor is kept.
package unnamed;

public class BatchManager {
    public Object executor;

    public static void ensureInitialized() {
    }

    public static void ensureStarted() {
    }

    public static void assertBackgroundThread() {
    }
}
