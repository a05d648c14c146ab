/*
 * Reloads the devices collection from Firestore as a background work task, but only when the
 * locally stored devices refresh time is older than the devices change time held in preferences.
 * When a reload is needed, the whole collection is fetched and the result goes to a
 * CompleteListener running on the shared executor. Otherwise the task only logs that the data is
 * current.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActivityBoxHelper;
import unnamed.BatchWriter;
import unnamed.CompleteListener;
import unnamed.ErrorReporter2;
import unnamed.FirestoreDao;
import unnamed.ThreadPools;

public class FirestoreDevicesDAO$ConstantsWorker extends VinSimpleWorker {

    public FirestoreDevicesDAO$ConstantsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    @Override
    public final void runTask() {

        BatchWriter devicesDao = FirestoreDao.getAppreciationInstance();
        try {
            ActivityBoxHelper.log("FirestoreDevicesDAO", "retrieveConstants");
            // The comparison is strict: a refresh time of 100 against a change time of 200
            // triggers a fetch, while equal values count as up to date.
            if (FavoritesHelper.getInstance().getDevicesLastRefresh()
                    < PreferencesHelper.getInstance().getDevicesDBChanges()) {
                ActivityBoxHelper.log("FirestoreDevicesDAO", "Constants is out of date");
                ActivityBoxHelper.log("FirestoreDevicesDAO", "updateDevices");
                ((FirebaseFirestore) devicesDao.firestore).collection("devices").get()
                        .addOnCompleteListener(ThreadPools.executor, new CompleteListener(5));
            } else {
                ActivityBoxHelper.log("FirestoreDevicesDAO", "Constants is up to date");
            }
        } catch (Exception e) {
            // Exceptions are recorded and not rethrown, so the task itself does not fail.
            ErrorReporter2.getInstance().recordException(e);
        }
    }
}
