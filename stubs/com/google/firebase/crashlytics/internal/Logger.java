// Stand-in for com.google.firebase.crashlytics.internal.Logger (firebase-crashlytics is not served; nothing is reported): the
// settings parser's log, written to logcat under "FirebaseCrashlytics" when the level is loggable.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    public static final Logger instance = new Logger();

    public boolean isLoggable(int level) {
        return Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logError(String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e("FirebaseCrashlytics", message, throwable);
        }
    }
}
