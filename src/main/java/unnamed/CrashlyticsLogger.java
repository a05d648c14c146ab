/*
 * Ignores each event's content and only asks whether the FirebaseCrashlytics tag is loggable at
 * debug level.
 */
package unnamed;

import android.util.Log;

public final class CrashlyticsLogger implements ResultCallback5 {
    @Override
    public final void logEvent(LogEvent logEvent) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
