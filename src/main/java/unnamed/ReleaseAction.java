package unnamed;

import es.zalreto.xproject.objectbox.model.FitInstantBox;

/**
 * Runs in an ObjectBox transaction when a workout session is released (FitInstant.releaseSession):
 * kind 1 removes the session's stored instants (FitInstantBox).
 */
public final class ReleaseAction implements Runnable {
    public final int kind;

    public ReleaseAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        ObjectBoxManager.database.boxFor(FitInstantBox.class).removeAll();
    }
}
