// Stand-in for firebase-crashlytics' uncaught-exception task (not served): the crash it is given is not
// written anywhere, as the crashlytics stand-in records nothing.
package unnamed;

public class UncaughtExceptionTask implements Runnable {
    public final CrashController controller;
    public final long timestamp;
    public final Throwable error;
    public final Thread thread;
    public final Object settings;

    public UncaughtExceptionTask(CrashController controller, long timestamp, Throwable error, Thread thread, Object settings) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public void run() {
    }
}
