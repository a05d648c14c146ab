/*
 * Data-store write block. It takes the next version from the storage coordinator and stores it in
 * holder for the caller, then writes payload. When notify is set, it also pushes payload, its hash
 * (zero for null) and that version into the in-memory cache.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.WriteScope
import kotlin.jvm.internal.Ref

class EmitCoroutine(
    val holder: Ref.IntRef,
    val owner: DataStoreImpl<Any?>,
    val payload: Any?,
    val notify: Boolean
) : suspend (WriteScope<Any?>) -> Unit {
    override suspend fun invoke(collector: WriteScope<Any?>) {
        val ow = owner.storageConnection.coordinator
        holder.element = ow.incrementAndGetVersion()
        collector.writeData(payload)
        if (notify) {
            owner.inMemoryCache.tryUpdate(Data(payload, payload?.hashCode() ?: 0, holder.element))
        }
    }
}
