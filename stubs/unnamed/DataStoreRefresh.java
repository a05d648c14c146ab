// Stand-in for androidx.datastore's DataStoreImpl as its update collector reads it (datastore 1.1.7 is served, but the in-memory cache and the cache refresh are private there): the cache, and a refresh that reads nothing.
package unnamed;

import androidx.datastore.core.DataStoreInMemoryCache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class DataStoreRefresh {
    public final DataStoreInMemoryCache h = new DataStoreInMemoryCache();

    public static Object e(DataStoreRefresh store, boolean requireLock, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
