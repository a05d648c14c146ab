// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, not served
// here): a plain stand-in; nothing is reported anywhere, recorded exceptions go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, "recorded exception", throwable);
        }
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * These setters ignore their arguments, which Firebase would attach to crash reports.
     */
    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, boolean value) {
    }

    public void setCustomKey(String key, int value) {
    }

    public void setCustomKey(String key, long value) {
    }

    public void setCustomKey(String key, double value) {
    }

    public void setCustomKey(String key, float value) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    /**
     * Always false; Firebase reports whether the previous run crashed.
     */
    public boolean didCrashOnPreviousExecution() {
        return false;
    }

    public void sendUnsentReports() {
    }

    public void deleteUnsentReports() {
    }
}
