package unnamed;

import es.zalreto.xproject.activity.Activity_Help;

import java.io.File;
import java.util.TimerTask;

/**
 * A delayed step, run by a Timer. kind 0: the help screen's loading dialog is closed (on the UI
 * thread). kind 1: the Strava upload status is checked again, one retry later.
 */
public final class ReprogramTask extends TimerTask {
    public final Object owner;
    public final int kind;

    public ReprogramTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            final Activity_Help help = (Activity_Help) this.owner;
            help.runOnUiThread(() -> help.toolbarHelper.dismissProgress());
            return;
        }
        StravaUpdateTask task = (StravaUpdateTask) this.owner;
        StravaUpdateTask next = new StravaUpdateTask(task.activityRef, (Long) task.payload, ((File) task.target).getName());
        next.retryCount = task.retryCount + 1;
        next.execute2(new String[0]);
    }
}
