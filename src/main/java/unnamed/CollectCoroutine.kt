package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest

/**
 * The collecting block of a transformLatest flow: every new upstream value cancels the transform
 * still running for the previous one.
 */
class CollectCoroutine(
    val flow: Flow<Any?>,
    val transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    val collector: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // A fresh collection per invocation, so no value carries over between runs.
        flow.transformLatest(transform).collect(collector)
    }
}
