/*
 * Base for WorkManager workers: doWork logs its start, runs the subclass's runTask synchronously
 * and returns success if runTask returns normally. If runTask throws an Exception, the error is
 * logged and reported, and the work ends as a failure, which WorkManager does not retry.
 * Throwables that are not Exceptions propagate.
 */
package es.zalreto.xproject.components;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.ErrorReporter2;
import unnamed.ActivityBoxHelper;

public abstract class VinSimpleWorker extends Worker {
    public VinSimpleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            ActivityBoxHelper.logDebug(getClass().getSimpleName(), "doWork");
            runTask();
        } catch (Exception e) {
            ActivityBoxHelper.logError(getClass().getSimpleName(), "Unexpected error: " + e);
            ErrorReporter2.getInstance().reportException(e);
            return Result.failure();
        }
        return Result.success();
    }

    public abstract void runTask();
}
