package unnamed

class EmitCoroutine(
    val holder: IntHolder,
    val owner: MigrationSource,
    val payload: Any?,
    val notify: Boolean
) : suspend (RH) -> Unit {
    override suspend fun invoke(collector: RH) {
        val ow = owner.provider()
        // The collected value is stored before the payload is passed on to the collector.
        holder.value = ow.collectValue()
        collector.b(payload)
        if (notify) {
            // A null payload is tagged with 0 instead of a hash code.
            owner.sink.d(TaggedWrapper(payload?.hashCode() ?: 0, holder.value, payload))
        }
    }
}
