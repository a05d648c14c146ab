package unnamed;

/**
 * Timed end of a TaggedValue3 progress dialog: kind 0 closes the spinner of showProgressDialog
 * when its timeout runs out, kind 1 the bar of showSpinnerDialog, kind 2 the dialog that
 * dismissAfter was asked to close.
 */
public final class ProgressTask implements Runnable {
    public final TaggedValue3 progress;
    public final int kind;

    public ProgressTask(TaggedValue3 progress, int kind) {
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        progress.dismissProgress();
    }
}
