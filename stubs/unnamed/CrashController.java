// Stand-in for firebase-crashlytics' CrashlyticsController (firebase-crashlytics is not served; the app's
// crashlytics stand-in records nothing): the worker queue ActionDispatcher's uncaught-exception role hands
// the crash to.
package unnamed;

import android.os.Looper;

public class CrashController {
    public final Workers executors = new Workers();

    /** Crash handling runs off the main thread. */
    public static void checkBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Not in background thread");
        }
    }

    /** The controller's workers; common runs the crash tasks. */
    public static class Workers {
        public Object common = new CrashTaskQueue();
    }
}
