/*
 * Runs as a background work task that asks LocationRepository to query the last change for this
 * install's uuid from preferences, passing a CompleteListener to handle the result.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import es.zalreto.xproject.components.VinSimpleWorker;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.CompleteListener;
import unnamed.LocationRepository;

public class FirestoreLocationDAO$LastChangeWorker extends VinSimpleWorker {


    public FirestoreLocationDAO$LastChangeWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        // No exception handling is done here, so this call and the listener are left to deal with
        // any errors.
        LocationRepository.getInstance().queryLastChange(PreferencesHelper.getInstance().getUuid(),
                new CompleteListener(9));
    }
}
