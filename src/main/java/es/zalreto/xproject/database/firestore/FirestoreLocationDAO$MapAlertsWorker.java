/*
 * Runs as a background work task that only asks the LocationRepository singleton to load map
 * alerts, with no checks or error handling of its own.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import es.zalreto.xproject.components.VinSimpleWorker;

import unnamed.LocationRepository;

public class FirestoreLocationDAO$MapAlertsWorker extends VinSimpleWorker {

    public FirestoreLocationDAO$MapAlertsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        LocationRepository.getInstance().loadMapAlerts();
    }
}
