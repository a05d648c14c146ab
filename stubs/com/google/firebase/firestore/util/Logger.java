// Stand-in for com.google.firebase.firestore.util.Logger (firebase-firestore, not served here): the client's
// log, written to the Android log. Level 1 is debug, 2 warning.
package com.google.firebase.firestore.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void logMessage(int level, String tag, String message) {
        if (level >= 2) {
            Log.w("Firestore", tag + ": " + message);
        } else {
            Log.d("Firestore", tag + ": " + message);
        }
    }

    /** Logs the message made from format and args, as String.format makes it. */
    public static void log(int level, String tag, String format, Object... args) {
        logMessage(level, tag, String.format(format, args));
    }
}
