// Stand-in for firebase-crashlytics' serial background worker (firebase-crashlytics is not served; the stand-in reports nothing): submitted tasks run at once on the caller's thread.
package unnamed;

public class SerialWorker {
    public void submit(Runnable task) {
        task.run();
    }
}
