// Stand-in for firebase-crashlytics' CrashlyticsWorkers as FileHandler's metadata role reads it (firebase-crashlytics is not served; the stand-in reports nothing): the disk worker.
package unnamed;

public class WorkerGroup {
    public Object diskWorker = new SerialWorker();
}
