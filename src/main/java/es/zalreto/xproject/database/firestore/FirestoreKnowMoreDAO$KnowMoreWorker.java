/*
 * Reloads the know_more collection from Firestore as a background work task when the stored
 * know-more refresh time is older than the change time held in preferences. The shared
 * knowMoreInstance DAO is created on first use and then reused. An out-of-date result starts an
 * asynchronous fetch of the whole collection, handled by a CompleteListener on the shared
 * executor. Otherwise only a message with the change time is logged. Any exception is recorded
 * rather than thrown.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.components.VinSimpleWorker;
import es.zalreto.xproject.preferences.KnowMoreHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import unnamed.ActivityBoxHelper;
import unnamed.BatchWriter;
import unnamed.CompleteListener;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import unnamed.FirestoreDao;
import unnamed.ThreadPools;

public class FirestoreKnowMoreDAO$KnowMoreWorker extends VinSimpleWorker {

    public FirestoreKnowMoreDAO$KnowMoreWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final void runTask() {

        // The static instance is created only when it is still null, so every later run reuses the
        // same FirestoreDao.
        if (FirestoreDao.knowMoreInstance == null) {
            FirestoreDao.knowMoreInstance = new FirestoreDao(2);
        }
        BatchWriter knowMoreDao = FirestoreDao.knowMoreInstance;
        try {
            ActivityBoxHelper.log("FirestoreKnowMoreDAO", "retrieveKnowMore");
            long lastRefresh = KnowMoreHelper.getInstance().getLastRefresh();
            ActivityBoxHelper.log("FirestoreKnowMoreDAO", "last refresh " + DateUtils.formatDate(lastRefresh));
            // The check is strict: a refresh of 100 against changes of 200 fetches, while a
            // refresh of 200 against changes of 200 does not.
            if (lastRefresh < PreferencesHelper.getInstance().getKnowMoreDBChanges()) {
                ActivityBoxHelper.log("FirestoreKnowMoreDAO", "Database is out of date");
                ActivityBoxHelper.log("FirestoreKnowMoreDAO", "updateKnowMore");
                ((FirebaseFirestore) knowMoreDao.firestore).collection("know_more").get()
                        .addOnCompleteListener(ThreadPools.executor, new CompleteListener(8));
            } else {
                ActivityBoxHelper.log("FirestoreKnowMoreDAO",
                        "Database is up to date "
                                + DateUtils.formatDate(PreferencesHelper.getInstance().getKnowMoreDBChanges()));
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().recordException(e);
        }

    }
}
