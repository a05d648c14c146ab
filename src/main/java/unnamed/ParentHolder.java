package unnamed;

import androidx.work.ListenableWorker;

/**
 * Holds the r30 given at construction; the field is final.
 */
public final class ParentHolder extends ListenableWorker.Result {
    public final r30 parent;

    public ParentHolder(r30 result) {
        this.parent = result;
    }
}
