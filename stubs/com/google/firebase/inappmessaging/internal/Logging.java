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
}
