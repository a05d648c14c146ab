/*
 * Lazily created singleton logger whose methods do nothing unless enabled has been set to true.
 * Error and warning methods write to the Android log under a fixed tag, and the formatting
 * variants build the message with English locale rules first. The constructor reuses or creates
 * the shared ToastHelper instance while holding a lock on that class.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * PerformanceLogger para registrar mensajes sobre más niveles de severidad
 */
public final class PerformanceLogger {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile PerformanceLogger instance;

    public final ToastHelper delegate;

    /**
     * Starts false, so every logging call stays silent until a caller sets it.
     */
    public boolean enabled = false;

    /** @return the singleton Logger instance. */
    public static PerformanceLogger getInstance() {

        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (PerformanceLogger.class) {
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }
        return instance;
    }

    public PerformanceLogger() {
        ToastHelper helper;
        synchronized (ToastHelper.class) {
            if (ToastHelper.instance == null) {
                ToastHelper.instance = new ToastHelper(0);
            }
            helper = ToastHelper.instance;
        }
        delegate = helper;
    }

    public final void logVerbose() {

        if (enabled) {
            delegate.getClass();
        }
    }

    public final void logDebug(String message, Object... objects) {

        if (enabled) {
            // Locale.ENGLISH keeps numbers alike on every device, e.g. %.1f with 2.5 gives 2.5
            // rather than 2,5.
            message = String.format(Locale.ENGLISH, message, objects);
            delegate.getClass();
        }
    }

    public final void logError(String message, Object... objects) {
        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            delegate.getClass();
            Log.e("FirebasePerformance", message);
        }
    }

    public final void logInfo(String message, Object... objects) {
        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            delegate.getClass();
        }
    }

    public final void logWarning(String message) {
        if (enabled) {
            delegate.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    public final void logWarningFormat(String message, Object... objects) {

        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            delegate.getClass();
            Log.w("FirebasePerformance", message);
        }
    }
}
