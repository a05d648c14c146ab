// Stand-in for androidx.datastore.core.State (datastore-core 1.1.7 is served, but DataStoreImpl is internal and its state reading, coordinator and cache are private): the data a store holds.
package unnamed;

public class StoreState {
    public final Object value;

    public StoreState(Object value) {
        this.value = value;
    }
}
