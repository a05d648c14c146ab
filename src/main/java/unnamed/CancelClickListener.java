package unnamed;

import android.content.DialogInterface;

/**
 * The button of a dialog that only closes it (a "no", "cancel" or plain "ok"). The mode tells the
 * dialogs apart; each closes the same way.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
