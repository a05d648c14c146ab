/*
 * Runs one suspend flow step whose behaviour depends on kind. Kind 0 runs the delegate on the
 * value and emits Unit. Kind 1 passes four stream states to the delegate continuation and emits
 * its result. Any other kind emits an ExceptionWrapper built from the delegate's state factory.
 */
package unnamed

import io.hammerhead.karooext.models.StreamState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

class SuspendFlowOperator(
    private val kind: Int,
    private val delegate: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) = invokeFlow(collector, value)

    suspend fun invokeFlow(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = delegate as suspend (Any?) -> Any?
                fn.invoke(value)
                collector.emit(Unit)
            }
            1 -> {
                // value must be an array of at least four StreamState entries.
                val values = value as Array<*>
                val a = values[0] as StreamState
                val b = values[1] as StreamState
                val c = values[2] as StreamState
                val dd = values[3] as StreamState
                // If the delegate returns the suspended marker, this call suspends until the
                // continuation is resumed; otherwise its return value is used at once.
                val o = suspendCoroutineUninterceptedOrReturn<Any?> {
                    (delegate as CombineStreamsContinuation).invoke(a, b, c, dd, it)
                }
                collector.emit(o)
            }
            else -> {
                // A value that is not a Throwable fails this cast and throws.
                val throwable = value as Throwable
                val lazyFn = delegate as FlowHolder
                val o = ExceptionWrapper(lazyFn.stateFactory.create(null), null, null)
                throwable.message
                collector.emit(o)
            }
        }
    }
}
