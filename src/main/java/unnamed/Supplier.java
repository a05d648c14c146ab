/*
 * Wraps one of two WorkManager maintenance actions as a Kotlin Function0, selected by action. It
 * runs against the WorkOperation's context, database and schedulers. Both branches end by passing
 * the configuration, database and schedulers to SchedulerRegistry.schedule, after their changes
 * are made, and both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class Supplier implements Function0 {
    public final int action;
    public final WorkOperation workManager;

    public Supplier(WorkOperation workManager, int action) {
        this.action = action;
        this.workManager = workManager;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        WorkOperation workOperation = this.workManager;
        switch (this.action) {
            case 0:
                WorkDatabase workDatabase = workOperation.workDatabase;
                // Throws NullPointerException with this message if the operation has no database.
                Intrinsics.checkNotNullExpressionValue(workDatabase, "getWorkDatabase(...)");
                workDatabase.o(new CancelWorkRunnable(workDatabase, workOperation, 1));
                SchedulerRegistry.schedule(workOperation.configuration, workOperation.workDatabase, workOperation.schedulers);
                return unit;
            default:
                String tag = SystemJobs.TAG;
                Context context = workOperation.context;
                // On API 34 and up, jobs are also cancelled through JobSchedulers before the
                // per-job cancellation below, which uses the context's own jobscheduler service.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulers.getJobScheduler(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList<JobInfo> jobs = SystemJobs.getPendingJobs(context, jobScheduler);
                // A null or empty pending list skips cancellation; otherwise each listed job is
                // cancelled by its id.
                if (jobs != null && !jobs.isEmpty()) {
                    for (JobInfo job : jobs) {
                        SystemJobs.cancelJob(jobScheduler, job.getId());
                    }
                }
                WorkDatabase database = workOperation.workDatabase;
                Store workSpecDao = database.w();
                SpecUpdate update = new SpecUpdate(0);
                ((Number) InsetsTypes.runOnDatabase(workSpecDao.database, false, true, update)).intValue();
                SchedulerRegistry.schedule(workOperation.configuration, database, workOperation.schedulers);
                return unit;
        }
    }
}
