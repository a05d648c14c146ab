/*
 * Runs as a background work task that only calls retrieveRollers on the FirestoreDao instance
 * returned by getAppreciationInstance, with no checks or error handling of its own.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import es.zalreto.xproject.components.VinSimpleWorker;

import unnamed.FirestoreDao;

public class FirestoreDevicesDAO$RollersWorker extends VinSimpleWorker {

    public FirestoreDevicesDAO$RollersWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {
        FirestoreDao.getAppreciationInstance().retrieveRollers();
    }
}
