/*
 * Logs a failed task as a warning under the fixed tag and message, attaching the exception so its
 * stack trace appears in the log.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LogFailureListener implements OnFailureListener{
    public final String message;
    public final String tag;

    public LogFailureListener(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.w(tag, message, exception);
    }
}
