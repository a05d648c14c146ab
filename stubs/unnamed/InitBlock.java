// Stand-in for androidx.datastore.core.DataStoreImpl's init block (datastore-core 1.1.7 is served, but DataStoreImpl is internal and its state reading, coordinator and cache are private): runs the init tasks of
// DispatchHolder's run-once role, then reads the state.
package unnamed;

import java.util.List;

public final class InitBlock {
    private final StoreCore store;
    private final DispatchHolder owner;

    public InitBlock(StoreCore store, DispatchHolder owner, Object continuation) {
        this.store = store;
        this.owner = owner;
    }

    public Object run() {
        List<?> tasks = (List<?>) owner.third;
        if (tasks != null) {
            for (Object task : tasks) {
                if (task instanceof Runnable) {
                    ((Runnable) task).run();
                }
            }
        }
        return StoreCore.readState(store, true);
    }
}
