/*
 * Suspend block that collects flow into collector, returning when the flow completes; the scope
 * argument is unused.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RunCollectCoroutine(
    val flow: Flow<Any?>,
    val collector: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(collector)
    }
}
