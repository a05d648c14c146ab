package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class DataFetchCoroutine(val storage: PreferencesStorage) : suspend (CoroutineScope) -> Map<*, *> {
    /**
     * Reads only the first emitted snapshot; an empty flow gives an empty map.
     */
    override suspend fun invoke(scope: CoroutineScope): Map<*, *> {
        val data = storage.store.dataStore.data
        val snapshot = data.firstOrNull() as PreferenceSnapshot?
        return if (snapshot != null) snapshot.asMap() else emptyMap<Any, Any>()
    }
}
