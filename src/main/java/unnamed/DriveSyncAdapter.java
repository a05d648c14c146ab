package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The Google Drive sync: when the signed-in Google account granted the Drive scopes, a sync
 * brings the app's Drive folder up to date (DriveBackupHelper); otherwise it does nothing.
 */
public final class DriveSyncAdapter extends AbstractThreadedSyncAdapter {

    public DriveSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public final void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        ActivityBoxHelper.logInfo("DriveSyncAdapter", "onPerformSync");
        try {
            if (DriveBackupHelper.hasDriveScopes(getContext())) {
                DriveBackupHelper.create(getContext());
            } else {
                ActivityBoxHelper.logDebug("DriveSyncAdapter", "drive scopes not granted");
            }
        } catch (Exception e) {
            syncResult.stats.numIoExceptions++;
            ErrorReporter2.getInstance().report(e);
        }
    }
}
