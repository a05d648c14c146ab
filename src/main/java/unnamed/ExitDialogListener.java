package unnamed;

import android.content.DialogInterface;

/**
 * The upload question when a workout ends (ViewOwner.showExitDialog): kind 0, the positive
 * answer, uploads the recorded activity; kind 1 discards it.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final ViewOwner owner;
    public final FitHandler fitHandler;
    public final int kind;

    public ExitDialogListener(ViewOwner owner, FitHandler fitHandler, int kind) {
        this.owner = owner;
        this.fitHandler = fitHandler;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            owner.uploadFit(fitHandler);
        } else {
            owner.confirmExit(fitHandler);
        }
    }
}
