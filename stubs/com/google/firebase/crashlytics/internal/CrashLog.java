// Stand-in for com.google.firebase.crashlytics.internal.Logger (firebase-crashlytics, not served here): the crash reporter's log, on
// android.util.Log under the tag FirebaseCrashlytics.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class CrashLog {
    public static final CrashLog LOGGER = new CrashLog();
    private static final String TAG = "FirebaseCrashlytics";

    public boolean canLog(int level) {
        return Log.isLoggable(TAG, level);
    }

    public void warn(String message, Throwable t) {
        if (canLog(Log.WARN)) {
            Log.w(TAG, message, t);
        }
    }
}
