/*
 * Suspends until the preferences store emits its first snapshot and returns that snapshot's
 * entries as a map, or an empty map if the flow ends without emitting.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class DataFetchCoroutine(val store: DataStore<Preferences>) : suspend (CoroutineScope) -> Map<*, *> {
    override suspend fun invoke(scope: CoroutineScope): Map<*, *> {
        val data = store.data
        val snapshot = data.firstOrNull()
        return if (snapshot != null) snapshot.asMap() else emptyMap<Any, Any>()
    }
}
