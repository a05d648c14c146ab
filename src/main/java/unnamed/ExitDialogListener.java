package unnamed;

import android.content.DialogInterface;

/**
 * The two buttons of the dialog shown when a workout screen is left: kind 0 ("yes") uploads the
 * recorded workout, kind 1 ("no") discards it.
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
        if (this.kind == 0) {
            this.owner.uploadFit(this.fitHandler);
        } else {
            this.owner.confirmExit(this.fitHandler);
        }
    }
}
