package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of the workout screens' dialogs that are counted in DialogHelper.openDialogs
 * when shown (kind 1 the leave-workout dialog, 6 the FTP estimate): the count goes down again.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (DialogHelper.openDialogs > 0) {
            DialogHelper.openDialogs--;
        }
    }
}
