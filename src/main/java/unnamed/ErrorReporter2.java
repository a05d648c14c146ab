package unnamed;

import android.util.Log;

/**
 * The app's crash-report facade. There is no crash-report server here: every report goes to the
 * app's own log (ActivityBoxHelper) and to logcat, tagged with the signed-in user when known.
 */
public class ErrorReporter2 {

    private static final String TAG = "ErrorReporter";
    private static ErrorReporter2 instance;
    private String userId;

    public static ErrorReporter2 getInstance() {
        if (instance == null)
            instance = new ErrorReporter2();
        return instance;
    }

    public static ErrorReporter2 instance() {
        return getInstance();
    }

    public void onUserLoggedIn(String uid) {
        userId = uid;
    }

    public void log(String message) {
        ActivityBoxHelper.logInfo(TAG, message);
    }

    public void log(Throwable t) {
        recordException(t);
    }

    public void logException(Throwable t) {
        recordException(t);
    }

    public void record(Throwable t) {
        recordException(t);
    }

    public void report(Throwable t) {
        recordException(t);
    }

    public void reportException(Throwable t) {
        recordException(t);
    }

    /**
     * A null throwable is ignored.
     */
    public void recordException(Throwable t) {
        if (t == null)
            return;
        String message = (userId != null ? "[" + userId + "] " : "") + t;
        Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
        ActivityBoxHelper.writeLog(6, TAG, message, e);
        Log.e(TAG, message, t);
    }
}
