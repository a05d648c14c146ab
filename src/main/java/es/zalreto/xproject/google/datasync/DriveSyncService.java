/*
 * Android service that hands the system the binder of one DriveSyncAdapter shared by all instances
 * through a static field. onCreate builds that adapter once under a lock and initialises the
 * preference and file singletons with the application context. onBind, which Android calls after
 * onCreate, then returns the adapter's sync binder.
 */
package es.zalreto.xproject.google.datasync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActivityBoxHelper;
import unnamed.DriveSyncAdapter;
import unnamed.FileHandler;

public class DriveSyncService extends Service {
    public static DriveSyncAdapter syncAdapter;
    // Guards the one-time creation of the shared sync adapter
    public static final Object lock = new Object();

    @Override
    public final IBinder onBind(Intent intent) {
        return DriveSyncService.syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Locking on the static object keeps two onCreate calls from each building an adapter; the
        // adapter is published only after both singletons are initialised.
        synchronized (DriveSyncService.lock) {
            if (DriveSyncService.syncAdapter == null) {
                Context context = getApplicationContext();
                DriveSyncAdapter adapter = new DriveSyncAdapter(context, true);
                ActivityBoxHelper.logInfo("DriveSyncAdapter", "DriveSyncAdapter - launchBatch");
                PreferencesHelper.getInstance().init(context);
                FileHandler.getInstance().init(context);
                DriveSyncService.syncAdapter = adapter;
            }
        }
    }
}
