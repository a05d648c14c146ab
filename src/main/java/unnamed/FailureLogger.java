/*
 * Routes a task failure to a logging call picked by the numeric id given at construction, so one
 * listener class serves many failure sites. Each id fixes a message and a source tag; most ids go
 * through ErrorLogger or ErrorReporter, while a few write to Logcat or Crashlytics directly. Every
 * case returns right after logging, so the failure is only recorded and nothing else happens.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FailureLogger implements OnFailureListener {
    /**
     * Fixed for the instance's life; ids 0 to 28 have their own case, and any other value,
     * negatives included, reaches the default.
     */
    public final int listenerId;

    public FailureLogger(int listenerId) {
        this.listenerId = listenerId;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // Some ids yield identical output (3 and 5; 7 and 9; 16, 18 and 21; 23, 27 and the
        // default), so logs alone cannot tell those ids apart.
        switch (this.listenerId) {
            case 0:
                // ErrorReporter serves only ids 0, 1, 12, 15 and 20; the other message-and-tag
                // cases use ErrorLogger.
                ErrorReporter.logError(exception, "UPDATE FTP FAILED ", "DatabaseHandler");
                return;
            case 1:
                ErrorReporter.logError(exception, "failure saving in cloud ", "DatabaseHandler");
                return;
            case 2:
                // Skips the shared loggers and writes only to Logcat, under the Crashlytics tag.
                Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
                return;
            case 3:
                ErrorLogger.logError(exception, "error deleting document ", "FirestoreActivitiesDAO");
                return;
            case 4:
                // Passes the exception twice, as both the error and its cause argument; ids 13, 17
                // and 19 do the same.
                ErrorLogger.logErrorWithCause(exception, exception, "error delete ", "FirestoreActivitiesDAO");
                return;
            case 5:
                ErrorLogger.logError(exception, "error deleting document ", "FirestoreActivitiesDAO");
                return;
            case 6:
                ErrorLogger.logError(exception, "error inserting coaching ", "FirestoreCoachedDAO");
                return;
            case 7:
                ErrorLogger.logError(exception, "error deleting coaching ", "FirestoreCoachedDAO");
                return;
            case 8:
                ErrorLogger.logError(exception, "unable to get statistics ", "FirestoreCoachedDAO");
                return;
            case 9:
                ErrorLogger.logError(exception, "error deleting coaching ", "FirestoreCoachedDAO");
                return;
            case 10:
                ErrorLogger.logError(exception, "calendar update failed ", "GarminScheduleDAO");
                return;
            case 11:
                ErrorLogger.logError(exception, "error updating intervals events ", "FirestoreIntervalsDAO");
                return;
            case 12:
                ErrorReporter.logError(exception, "error retrieveing perceived effort ", "FirestoreLambertDAO");
                return;
            case 13:
                ErrorLogger.logErrorWithCause(exception, exception, "lambert values creation failed ", "FirestoreLambertDAO");
                return;
            case 14:
                ErrorLogger.logError(exception, "error updating fcm token ", "FirestoreLocationDAO");
                return;
            case 15:
                ErrorReporter.logError(exception, "error retrieveing perceived effort ", "FirestorePerceivedEffortDAO");
                return;
            case 16:
                ErrorLogger.logError(exception, "FailureListener ", "FirestorePlayListDAO");
                return;
            case 17:
                ErrorLogger.logErrorWithCause(exception, exception, "video values delete failed ", "FirestorePlayListDAO");
                return;
            case 18:
                ErrorLogger.logError(exception, "FailureListener ", "FirestorePlayListDAO");
                return;
            case 19:
                ErrorLogger.logErrorWithCause(exception, exception, "video values creation failed ", "FirestorePlayListDAO");
                return;
            case 20:
                ErrorReporter.logError(exception, "error retrieveing Ddata ", "FirestorePlayListDAO");
                return;
            case 21:
                ErrorLogger.logError(exception, "FailureListener ", "FirestorePlayListDAO");
                return;
            case 22:
                ErrorLogger.logError(exception, "unsuccessfull operation ", "MultiplayerDatabaseHandler");
                return;
            case 23:
                ErrorLogger.logError(exception, "delete failure ", "StorageHelper");
                return;
            case 24:
                // Records straight to Crashlytics with no message or tag attached.
                FirebaseCrashlytics.getInstance().recordException(exception);
                return;
            case 25:
                // The only case that reports to three places: ActivityBoxHelper at level 6, which
                // equals Android's Log.ERROR, then Logcat, then Crashlytics.
                ActivityBoxHelper.writeLog(6, "StorageHelper", "Error waiting for uploads to complete", exception);
                Log.e("StorageHelper", "Error waiting for uploads to complete", exception);
                FirebaseCrashlytics.getInstance().recordException(exception);
                return;
            case 26:
                ErrorLogger.logError(exception, "unable to get custom plan ", "StorageHelper");
                return;
            case 27:
                ErrorLogger.logError(exception, "delete failure ", "StorageHelper");
                return;
            case 28:
                ErrorLogger.logError(exception, "onFailure downloading user files ", "StorageHelper");
                return;
            // Unknown ids are not rejected; they log as a StorageHelper delete failure, just like
            // ids 23 and 27.
            default:
                ErrorLogger.logError(exception, "delete failure ", "StorageHelper");
                return;
        }
    }
}
