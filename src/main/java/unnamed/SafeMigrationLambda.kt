/*
 * Reads the store's data and version into shared ref holders that the caller reads after invoke
 * returns. If the read reports corruption, it writes back the value the holder already had and
 * records the version that this write returns.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStoreImpl
import kotlin.jvm.internal.Ref

class SafeMigrationLambda(
    private val firstStore: Ref.ObjectRef<Any?>,
    private val migration: DataStoreImpl<Any?>,
    private val resultHolder: Ref.IntRef,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            firstStore.element = migration.storageConnection.readScope { readData() }
            // The version is read only after the data read has succeeded.
            resultHolder.element = migration.storageConnection.coordinator.getVersion()
        } catch (e: CorruptionException) {
            // Write back the last read value and take the version from that write
            resultHolder.element = migration.writeData(firstStore.element, true)
        }
    }
}
