/*
 * Collects one flow from a shared array and sends each value, tagged with that flow's index, into
 * a shared channel. Launchers that share the counter close the channel once all of them finish.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.yield
import java.util.concurrent.atomic.AtomicInteger

class CountedJobLauncher(
    private val jobs: Array<Flow<Any?>>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val onComplete: SendChannel<IndexedValue<Any?>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            jobs[index].collect { value ->
                onComplete.send(IndexedValue(index, value))
                // Lets other coroutines run between values.
                yield()
            }
        } finally {
            // The last collector to finish closes the callback
            if (remaining.decrementAndGet() == 0) {
                onComplete.close(null)
            }
        }
    }
}
