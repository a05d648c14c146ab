/*
 * Syncs the current user's records through SessionSyncHelper as a WorkManager Worker on a
 * background thread. Any exception is recorded and reported as a failed result.
 */
package es.zalreto.xproject.database.firestore;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AuthHelper;
import unnamed.ErrorReporter2;
import unnamed.SessionSyncHelper;

public class FirestoreRecordsDAO$RecordsWorker extends Worker {

    public FirestoreRecordsDAO$RecordsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            // Success is reported only if syncRecords returns normally; any exception leads to
            // Result.failure below.
            SessionSyncHelper.getInstance().syncRecords(AuthHelper.getCurrentUserUid());
        }catch (Exception e){
            ErrorReporter2.getInstance().recordException(e);
            return Result.failure();
        }

        return Result.success();
    }
}
