// Stand-in for com.google.firebase.inappmessaging.internal.Logging (firebase-inappmessaging, not served here):
// the headless client's log.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void logExperimentUpdate() {
        Log.d("FIAM.Headless", "Updating active experiment");
    }

    /** A cached proto that could not be read; the cache is then treated as empty. */
    public static void logError() {
        Log.i("FIAM.Headless", "Unable to read the cached proto");
    }
}
