/*
 * Contract for a handler fed Android intents, job parameters or integer codes, where handleCode
 * answers with a boolean.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallbacks {

    public abstract void handleIntent(Intent intent);

    public abstract void handleJob(JobParameters params);

    public abstract boolean handleCode(int code);

}
