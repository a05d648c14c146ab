package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SuspendLambdaInvoker(
    @JvmField val block: suspend (Any?) -> Any?,
    @JvmField val input: Ref.ObjectRef<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Runs the block with the held value and returns its result; a failure is rethrown.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val value = input.element
        return block.invoke(value)
    }
}
