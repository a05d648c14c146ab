package unnamed;

import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The syncs the stored settings switch on. Once Activity_Settings has saved them, drive sync on
 * starts the Google Drive sync (DriveBackupHelper.create, whose DriveTask brings the app's Drive
 * folder up to date in the background); with drive sync off nothing runs.
 */
public final class SyncManager {
    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    public void syncSettings(Activity_Settings activity) {
        if (PreferencesHelper.getInstance().isDriveSync()) {
            DriveBackupHelper.create(activity.getApplicationContext());
        }
    }
}
