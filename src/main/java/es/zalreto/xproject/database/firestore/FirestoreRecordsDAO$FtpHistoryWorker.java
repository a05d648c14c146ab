/*
 * Loads the current user's ftpHistory.json file through SessionSyncHelper and stores the result in
 * its ftpHistory field. It runs as a WorkManager Worker, so doWork runs on a background thread and
 * reports its outcome through Result.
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

public class FirestoreRecordsDAO$FtpHistoryWorker extends Worker {

    public FirestoreRecordsDAO$FtpHistoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            SessionSyncHelper syncHelper = SessionSyncHelper.getInstance();
            // The field is assigned only if retrieveFile returns normally; on an exception it
            // keeps its previous value.
            syncHelper.ftpHistory = syncHelper.retrieveFile("ftpHistory.json", AuthHelper.getCurrentUserUid());
        }catch (Exception e){
            ErrorReporter2.getInstance().recordException(e);
            // Returning failure tells WorkManager that this run did not succeed.
            return Result.failure();
        }

        return Result.success();
    }

}
