package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(
    val holder: Ref.IntRef,
    val owner: MigrationSource,
    val payload: Any?,
    val notify: Boolean
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val ow = owner.provider()
        // The collected value is stored before the payload is passed on to the collector.
        holder.element = ow.collectValue()
        collector.emit(payload)
        if (notify) {
            // A null payload is tagged with 0 instead of a hash code.
            owner.sink.d(TaggedWrapper(payload?.hashCode() ?: 0, holder.element, payload))
        }
    }
}
