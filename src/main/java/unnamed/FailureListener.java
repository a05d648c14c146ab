package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.File;

/**
 * Failure end of several of the app's Firebase calls; kind picks the role and what the fields hold:
 * 0 with no fields the user's new FTP was not written (DatabaseHandler.updateUserFtp);
 * 0 with fields the Lambert list was not read (the list screen, its progress dialog);
 * 1 a plan zip was not downloaded (the partial zip, the plans screen);
 * 2 a shared GPX zip was not downloaded (the partial zip, the search's DownloadResultListener);
 * 5 a multiplayer session's GPX zip was not downloaded (the partial zip, the consumer of the file).
 * A partial download is deleted, so a later try starts afresh.
 */
public final class FailureListener implements OnFailureListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public FailureListener(int kind) {
        this(kind, null, null);
    }

    public FailureListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 0:
                if (this.first == null) {
                    ErrorLogger.logError(exception, "error updating ftp ", "DatabaseHandler");
                    return;
                }
                // The progress shown while the list loads is closed, and the reason shown.
                ((TaggedValue3) this.second).dismissProgress();
                ErrorLogger.logError(exception, "error reading lambert ", "FirestoreActivitiesDAO");
                DialogHelper.showMessage((Activity) this.first, String.valueOf(exception.getMessage()));
                return;
            case 1: {
                deletePartial();
                ErrorLogger.logError(exception, "error downloading plan ", "StorageHelper");
                DialogHelper.showMessage((Activity) this.second, String.valueOf(exception.getMessage()));
                return;
            }
            case 2: {
                deletePartial();
                // The search's listener is not called: no route is added for this entry.
                ErrorLogger.logError(exception, "error downloading gpx ", "StorageHelper");
                return;
            }
            case 5:
            default: {
                deletePartial();
                ErrorLogger.logError(exception, "error downloading gpx ", "StorageHelper");
                return;
            }
        }
    }

    private void deletePartial() {
        if (this.first instanceof File && ((File) this.first).exists()) {
            ((File) this.first).delete();
        }
    }
}
