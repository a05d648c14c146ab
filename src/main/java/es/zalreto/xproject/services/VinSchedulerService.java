/*
 * Base for job services built on the datatransport JobInfoSchedulerService. It gives subclasses a
 * JobInfo builder that always targets the concrete subclass.
 */
package es.zalreto.xproject.services;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import unnamed.ActivityBoxHelper;

public abstract class VinSchedulerService extends JobInfoSchedulerService {

    public final String tag = getClass().getSimpleName();

    /**
     * d is a delay in seconds. p, when positive, is only stored in the extras as PERIODIC, and id
     * is the caller's job id. A null bundle is replaced with an empty one.
     */
    public final JobInfo buildJobInfo(Context context, long d,long p, PersistableBundle b, int id) {

        ActivityBoxHelper.logDebug(tag, "getJobInfo");

        PersistableBundle bundle = b;

        if(bundle == null)
            bundle = new PersistableBundle();

        if(p > 0)
            bundle.putLong("PERIODIC", p);

        // From API 24 the job runs once after d seconds with a deadline of 4d; for d = 30 that
        // gives a 30000 ms minimum and a 120000 ms deadline. Older versions instead repeat every d
        // seconds. Both variants need any network and are not persisted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return new JobInfo.Builder(id, new ComponentName(context, this.getClass()))
                    .setMinimumLatency(d * 1000L).setOverrideDeadline(d * 1000L * 4)
                    .setExtras(bundle).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false).build();
        }
        else{

            return new JobInfo.Builder(id, new ComponentName(context, this.getClass()))
                    .setPeriodic(d * 1000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false).setExtras(bundle).build();
        }
    }

}
