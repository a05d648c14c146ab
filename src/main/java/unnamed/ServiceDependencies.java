/*
 * Groups an application Context with two SyncListener instances, passed in together as one set of
 * dependencies.
 */
package unnamed;

import android.content.Context;

public final class ServiceDependencies {
    public final Context appContext;
    public final SyncListener primaryStore;
    public final SyncListener secondaryStore;

    public ServiceDependencies(Context context, SyncListener cacheStore, SyncListener secondaryStore) {
        this.appContext = context;
        // The constructor parameter cacheStore becomes primaryStore.
        this.primaryStore = cacheStore;
        this.secondaryStore = secondaryStore;
    }
}
