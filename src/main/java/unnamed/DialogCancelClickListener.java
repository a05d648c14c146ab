package unnamed;

import android.content.DialogInterface;

/**
 * The button that only closes its dialog (kind 9: the device failure notice of the workout
 * screens).
 */
public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
