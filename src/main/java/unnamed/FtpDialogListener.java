package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.objectbox.model.FtpHistoryBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The buttons of the new-FTP question asked at the end of an FTP test (WorkoutController
 * .onSessionEnd). Kinds 0 and 2 accept the estimate: it becomes the user's FTP, goes to the server
 * and to the FTP history, as the picture-in-picture branch does without asking. Kinds 1 and 3
 * keep the old FTP. Either way the workout is then saved.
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
        try {
            if (this.kind == 0 || this.kind == 2) {
                ActivityBoxHelper.logDebug(this.controller.logTag, "save new ftp " + this.ftp);
                PreferencesHelper.getInstance().getUser().setFtp(this.ftp);
                DatabaseHandler.getInstance().updateUserFtp();
                FtpHistoryBeanBox.addToHistory(this.ftp, PreferencesHelper.getInstance().getUser().getWeight(), System.currentTimeMillis());
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        this.controller.workoutState.saveWorkout(this.controller.fitSession, this.hasTrainer);
    }
}
