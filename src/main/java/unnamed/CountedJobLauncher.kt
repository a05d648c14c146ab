package unnamed

import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicInteger

class CountedJobLauncher(
    private val jobs: Array<Flow<Any?>>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val onComplete: CompletionCallback,
) : ScopeBlock<Any?> {
    override suspend fun invoke(scope: Any?) {
        // The decrement sits in finally, so a failing or cancelled flow still counts toward
        // completion.
        try {
            jobs[index].collect(IndexedEmitter(onComplete, index))
        } finally {
            // The last collector to finish closes the callback
            if (remaining.decrementAndGet() == 0) {
                onComplete.close(null)
            }
        }
    }
}
