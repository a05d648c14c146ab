/*
 * Implements a single Flow whose collect behaviour is chosen by the integer kind. Each branch
 * casts operand and action to the types that branch needs, so a mismatched pair fails only when
 * the flow is collected. The secondary constructor fixes kind 5, which pairs the downstream
 * collector with a suspend action. Other kinds handle an upstream failure, retry with an attempt
 * count, end early through an owner-checked abort, or combine an array of flows inside a coroutine
 * scope, and any kind above 6 or below 0 falls to the last branch.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.AbortFlowException

// A flow whose collect behaviour is chosen by kind.
class FlowOperator<T>(private val kind: Int, private val operand: Any?, private val action: Any?) : Flow<T> {

    /**
     * Kind 5 is fixed here, so that branch casts action back to suspend (T) -> Unit.
     */
    constructor(operand: Flow<T>, action: suspend (T) -> Unit) : this(5, operand, action)

    override suspend fun collect(collector: FlowCollector<T>) {
        when (this.kind) {
            0 -> {
                // The block's output through this wrapper comes before the shared flow's values,
                // and if the block throws, the shared flow is never collected.
                val safeCollector = ScopedCollector(collector, coroutineContext)
                try {
                    (this.operand as CollectorBlock).invoke(safeCollector)
                } finally {
                    // This runs in finally, so the wrapper is released even when the block throws.
                    safeCollector.releaseIntercepted()
                }
                (this.action as SharedFlow<T>).collect(collector)
            }
            // A non-null result from collectSafely is used as the failure cause and passed to the
            // handler with the same collector, while a null result ends collection with nothing
            // more run.
            1 -> {
                (operand as Flow<T>).collectSafely(collector)?.let { cause ->
                    (this.action as SuspendFlowOperator<T>).invokeFlow(collector, cause)
                }
            }
            2 -> {
                var attempt = 0L
                var cause = (operand as ForwardingFlow<T>).collectSafely(collector)
                // attempt counts the retries already made: the first failure reaches the predicate
                // with 0 and a second failure with 1. A false answer rethrows the latest cause,
                // and a run that completes leaves cause null and ends the loop.
                while (cause != null) {
                    val shouldRetry = (this.action as suspend FlowCollector<T>.(Throwable, Long) -> Boolean)(collector, cause, attempt)
                    if(shouldRetry) {
                        attempt++
                        cause = (operand as ForwardingFlow<T>).collectSafely(collector)
                    } else {
                        throw cause
                    }
                }
            }
            3 -> {
                // A new holder is created on each collect call, so two collections of the same
                // instance do not share it.
                val holder = ValueHolder()
                val newCollector = AccumulatingCollector(holder, collector, action as CollectorTransform)
                (operand as FlowOperator<T>).collect(newCollector)
            }
            4 -> {
                val marker = DelegatingCollector(action as CollectorAction, collector)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (operand as FlowOperator<T>).collect(marker as FlowCollector<T>)
                } catch (e: AbortFlowException) {
                    // Only an abort owned by this marker is swallowed, which ends collection
                    // normally, while an abort from another nested operator keeps propagating.
                    if (e.owner !== marker) throw e
                }
                return
            }
            5 -> {
                val newCollector = DelegatingCollector(collector, action as suspend (T) -> Unit)
                (operand as Flow<T>).collect(newCollector)
            }
            6 -> {
                // coroutineScope makes collect wait for any child coroutines started while
                // combining and cancels them together if one fails.
                coroutineScope {
                    combineInternal<T>(
                        operand as Array<Flow<T>>,
                        NullArrayFactory.getInstance(),
                        SuspendFlowOperator(null, action as CombineStreamsContinuation),
                        collector
                    )
                }
            }
            else -> {
                (operand as CollectingSource).collect(
                    DelegatingCollector(
                        3,
                        collector,
                        action as Array<String>
                    )
                )
            }
        }
    }
}
