/*
 * Cancels work by id. It reads a list of ids from the store supplied by the work database and
 * cancels each one through the given operation. The mode chooses which IdMapper variant turns
 * query rows into ids.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CancelWorkRunnable implements Runnable {
    public final int mode;
    public final WorkDatabase database;
    public final WorkOperation operation;

    public CancelWorkRunnable(WorkDatabase workDatabase, WorkOperation workOperation, int mode) {
        this.mode = mode;
        this.database = workDatabase;
        this.operation = workOperation;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Store store = this.database.w();
                // Forces a NullPointerException here if the database supplies no store.
                store.getClass();
                Intrinsics.checkNotNullParameter((String) null, "name");
                IdMapper idMapper = new IdMapper(24);
                // Each returned id is cancelled in list order, and an empty result cancels
                // nothing.
                for (String id : (List<String>) BroadcastGate.query(store.items, true, false, idMapper)) {
                    ExecutorRegistry.cancelById(this.operation, id);
                }
                return;
            default:
                Store store2 = this.database.w();
                store2.getClass();
                IdMapper idMapper2 = new IdMapper(25);
                // Follows the same loop, with ids mapped by the other IdMapper variant.
                for (String id : (List<String>) BroadcastGate.query(store2.items, true, false, idMapper2)) {
                    ExecutorRegistry.cancelById(this.operation, id);
                }
                return;
        }
    }
}
