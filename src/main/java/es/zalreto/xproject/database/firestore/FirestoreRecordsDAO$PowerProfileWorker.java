/*
 * Loads the current user's powerProfile.json file through SessionSyncHelper and stores the result
 * in its powerProfile field. It runs as a WorkManager Worker on a background thread.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AuthHelper;
import unnamed.SessionSyncHelper;

public class FirestoreRecordsDAO$PowerProfileWorker extends Worker {

    public FirestoreRecordsDAO$PowerProfileWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {

        SessionSyncHelper syncHelper = SessionSyncHelper.getInstance();
        // No try block surrounds this call, so success is returned only after retrieveFile has
        // returned and the field has been assigned.
        syncHelper.powerProfile = syncHelper.retrieveFile("powerProfile.json", AuthHelper.getCurrentUserUid());

        return Result.success();
    }
}
