/*
 * Wraps one SharedPreferences file, chosen by which constructor is used. The no-argument form
 * checks that the Facebook SDK is initialized and opens its access-token preferences. The Context
 * form opens the app-id preferences and wipes them the first time it creates a marker file.
 * clear() is synchronized and commits synchronously, so it returns only after the file is written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public final class InstanceIdStore {
    public final SharedPreferences prefs;

    public synchronized void clear() {
        this.prefs.edit().clear().commit();
    }

    public InstanceIdStore() {
        HashSet enabledFlags = FacebookSdkState.enabledFlags;
        YoutubeVideoUtils.checkFacebookInitialized();
        this.prefs = FacebookSdkState.applicationContext.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
    }

    public InstanceIdStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.appid", 0);
        File noBackupFilesDir = StorageDirs.getNoBackupFilesDir(context);
        File markerFile = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // Files in the no-backup directory are not restored with backed-up app data. So when the
        // marker is first created, any entries already present are wiped, and this happens just
        // once.
        if (!markerFile.exists()) {
            try {
                // Clear any stored entries the first time the marker file gets created
                if (markerFile.createNewFile()) {
                    boolean isEmpty;
                    synchronized (this) {
                        isEmpty = this.prefs.getAll().isEmpty();
                    }
                    if (!isEmpty) {
                        clear();
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.getMessage();
                }
            }
        }
    }
}
