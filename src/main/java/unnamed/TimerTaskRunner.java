/*
 * TimerTask that, on each run, starts a StravaUpdateTask with the upload task's activity
 * reference, the id its upload status holds at that moment and the stored authorization, passing
 * no string arguments.
 */
package unnamed;

import java.util.TimerTask;

public final class TimerTaskRunner extends TimerTask {
    public final StravaUploadTask uploadTask;
    public final String authorization;

    public TimerTaskRunner(StravaUploadTask stravaUploadTask, String str) {
        this.uploadTask = stravaUploadTask;
        this.authorization = str;
    }

    @Override
    public final void run() {
        StravaUpdateTask stravaUpdateTask = new StravaUpdateTask(this.uploadTask.activityRef, Long.valueOf(this.uploadTask.uploadStatus.getId()), this.authorization);
        String[] strArr = new String[0];
        stravaUpdateTask.execute2(strArr);
    }
}
