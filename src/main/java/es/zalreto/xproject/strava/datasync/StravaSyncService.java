/*
 * Hands the sync framework the binder of one StravaSyncAdapter held in a static field, created on
 * the first onCreate under syncAdapterLock so that every later instance of the service reuses the
 * same adapter.
 */
package es.zalreto.xproject.strava.datasync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.StravaSyncAdapter;

public class StravaSyncService extends Service {

  public static final Object syncAdapterLock = new Object();
  public static StravaSyncAdapter syncAdapter;

  @Override
  public final void onCreate() {
    super.onCreate();
    synchronized (syncAdapterLock) {
      if (syncAdapter == null) {
        syncAdapter = new StravaSyncAdapter(getApplicationContext());
      }
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }
}
