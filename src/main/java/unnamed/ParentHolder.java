package unnamed;

/**
 * Holds the work result given at construction; the field is final.
 */
public final class ParentHolder extends WorkResult {
    public final androidx.work.ListenableWorker.Result parent;

    public ParentHolder(androidx.work.ListenableWorker.Result result) {
        this.parent = result;
    }
}
