package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

/**
 * Buttons of the new-FTP question at the end of a test (WorkoutController.onSessionEnd). Kinds 0
 * (ramp test) and 2 (20-minute test) accept the estimate: it becomes the user's FTP, goes to the
 * database and the FTP history. Kinds 1 and 3 decline it. Either way the workout is then saved.
 */
public final class FtpDialogListener implements DialogInterface.OnClickListener {
    public final WorkoutController controller;
    public final int ftp;
    public final boolean hasTrainer;
    public final int kind;

    public FtpDialogListener(WorkoutController controller, int ftp, boolean hasTrainer, int kind) {
        this.controller = controller;
        this.ftp = ftp;
        this.hasTrainer = hasTrainer;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.kind == 0 || this.kind == 2) {
            ActivityBoxHelper.logDebug(this.controller.logTag, "save new ftp " + this.ftp);
            PreferencesHelper.getInstance().getUser().setFtp(this.ftp);
            DatabaseHandler.getInstance().updateUserFtp();
            FtpHistoryBeanBox.addToHistory(this.ftp, PreferencesHelper.getInstance().getUser().getWeight(), Calendar.getInstance().getTimeInMillis());
        }
        this.controller.workoutState.saveWorkout(this.controller.fitSession, this.hasTrainer);
    }
}
