/*
 * Walks effects in order and passes each DROP or NEEDS_RESTORE, with its position and the host, to
 * the matching static EffectDispatcher handler; NEXT_HOP only advances the position.
 */
package unnamed

class EffectDispatchLoop(
    val effects: Array<EffectType>,
    val dispatcher: EffectDispatcher,
    val host: TransactionHost
) : suspend (TransactionScope) -> Unit {
    override suspend fun invoke(scope: TransactionScope) {
        val count = effects.size
        var i = 0
        val b: EffectDispatcher = dispatcher
        val c: TransactionHost = host
        var d = 0
        while (i < count) {
            val ef = effects[i]
            // d advances after each listed type, so [NEXT_HOP, DROP] calls handleDrop with
            // position 1.
            val i1 = d + 1
            when (ef) {
                EffectType.NEXT_HOP -> d = i1
                EffectType.DROP -> {
                    EffectDispatcher.handleDrop(b, c, d)
                    d = i1
                }
                EffectType.NEEDS_RESTORE -> {
                    EffectDispatcher.handleRestore(b, c, d)
                    d = i1
                }
            }
            i++
        }
    }
}
