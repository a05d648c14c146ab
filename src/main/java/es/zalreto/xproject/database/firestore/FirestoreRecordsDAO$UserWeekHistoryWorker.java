/*
 * Loads the current user's weekHistory.json file through SessionSyncHelper and stores the result
 * in its weekHistory field. It runs as a WorkManager Worker on a background thread.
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

public class FirestoreRecordsDAO$UserWeekHistoryWorker extends Worker {

    public FirestoreRecordsDAO$UserWeekHistoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            SessionSyncHelper syncHelper = SessionSyncHelper.getInstance();
            // If retrieveFile throws, weekHistory keeps its previous value and the work is
            // reported as failed after the exception is recorded.
            syncHelper.weekHistory = syncHelper.retrieveFile("weekHistory.json", AuthHelper.getCurrentUserUid());
        }catch (Exception e){
            ErrorReporter2.getInstance().recordException(e);
            return Result.failure();
        }

        return Result.success();
    }
}
